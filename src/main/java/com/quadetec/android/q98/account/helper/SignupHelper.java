package com.quadetec.android.q98.account.helper;

import android.app.Activity;
import android.os.Handler;

/**
 * Follows the sign-up web flow of WebViewActivity: UrlRouter reports when the page reaches
 * step 2 (signup_step2.php) and step 3 (signup_step3.php); leaving the screen ends the flow as
 * step 3.
 */
public class SignupHelper {

	private final Activity activity;
	private final Handler handler;
	private int step = 1;

	public SignupHelper(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	public void showSignupStep2() {
		step = 2;
	}

	public void showSignupStep3() {
		step = 3;
	}
}
