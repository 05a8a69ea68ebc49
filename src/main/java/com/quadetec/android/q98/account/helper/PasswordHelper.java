package com.quadetec.android.q98.account.helper;

import android.app.Activity;
import android.os.Handler;

/**
 * Follows the reset-password web flow of WebViewActivity: UrlRouter reports when the page reaches
 * step 2 (password_step2.php) and step 3 (password_step3.php); leaving the screen ends the flow as
 * step 3.
 */
public class PasswordHelper {

	private final Activity activity;
	private final Handler handler;
	private int step = 1;

	public PasswordHelper(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	public void showPasswordStep2() {
		step = 2;
	}

	public void showPasswordStep3() {
		step = 3;
	}
}
