/*
 * Inspects each URL a web page navigates to and turns markers found in it into app actions. These
 * actions save the account and SMS code, reconnect the client, open the login, settings or main
 * screens, switch the sign-up and password step views, and start purchases or new pages. Matching
 * is by plain substring, so one URL can trigger several independent actions in a single call. The
 * router reaches WebViewActivity through that class's static fields, so a WebViewActivity must
 * have been created before a step page or product URL arrives. Only the product, direct-back and
 * open-url branches report the URL as consumed.
 */
package com.quadetec.android.q98.ui.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.ui.setting.SettingConnection;
import com.quadetec.android.q98.ui.register.ActivityLogin;

public class UrlRouter {

	private final String closeParam = "close=1";

	private final String phoneNoParam = "phoneno";
	private final String smsCodeParam = "sms_code";
	private final String doLoginParam = "dologin=1";
	private final String changePwdParam = "change_pwd=1";
	private final String reloginParam = "relogin=1";
	private final String reloginParamAlt = "relogin=1";
	private final String loginPageParam = "login_page=1";

	private final String signupStep2Page = "signup_step2.php";
	private final String signupStep3Page = "signup_step3.php";
	private final String passwordStep2Page = "password_step2.php";
	private final String passwordStep3Page = "password_step3.php";
	/**
	 * Markers match anywhere in the URL. For example, a URL containing signup_step2.php also
	 * matches signupMarker, so it shows step 2 and clears changePasswordFlag.
	 */
	private final String signupMarker = "signup";
	private final String requestMarker = "request";
	private final String productIdParam = "product_id";
	private final String msidParam = "MSID";

	// payment information in URL scheme
	private final String requestIapParam = "request_iap=1";
	private final String cardOkMarker = "card.ok";
	private final String directBackParam = "direct_back=1";
	private final String openUrlParam = "openurl=1";
	private Activity activity;
	/**
	 * Set once the login screen has been started. Later login markers on the same router only
	 * finish the activity and do not start another login screen.
	 */
	private boolean loginLaunched = false;

	public UrlRouter(Activity activity) {
		this.activity = activity;
	}

	/*
	 * Handles the actions carried in a page URL. Returns true when the URL
	 * was consumed here, e.g. a purchase, a new web view or an external page.
	 */
	public boolean handleUrl(String url, WebView webView) {

		boolean processed = false;

		// The phone number is stored both as the account and as the pay account. If the marker is
		// present without a matching query parameter, an empty string is stored.
		if (url.contains(phoneNoParam)) {
			String phoneNo = getQueryParam(url, phoneNoParam);
			LocalDataFiles.saveAccount(phoneNo);
			AppPreferences.getInstance(activity).setPayAccount(phoneNo);
		}
		if (url.contains(smsCodeParam)) {
			String smsCode = getQueryParam(url, smsCodeParam);
			LocalDataFiles.savePassword(smsCode);
		}
		// Reconnects when already logged in and connects fresh otherwise. The card.ok branch below
		// does the same after resetting the stored connection state to 0.
		if (url.contains(reloginParam)) {
			if (Client.isLoggedIn())
				Client.reconnectAfter(100);
			else
				Client.connect();
		}
		if (url.contains(cardOkMarker)) {
			AppPreferences.getInstance(activity).setConnectionState(0);
			if (Client.isLoggedIn())
				Client.reconnectAfter(100);
			else
				Client.connect();
		}
		// With a stored password, the connection state is reset and registration is marked as not
		// needed. Without one, the login screen opens and this activity finishes.
		if (url.contains(doLoginParam)) {
			if (LocalDataFiles.hasPassword()) {
				AppPreferences.getInstance(activity).setConnectionState(0);
				AppPreferences.getInstance(activity).setNeedToRegister(false);
			} else {
				openLogin();
			}
		}
		// Returns to the main Quadetec activity with CLEAR_TOP, either at once for direct entry or
		// only when a password is stored. In the second case an empty stored account is first
		// filled from the pay account. When neither condition holds, nothing happens.
		if (url.contains(closeParam)) {

			if (Quadetec.isDirectEntry()) {
				Intent launchNewIntent = new Intent(activity, Quadetec.class);
				launchNewIntent
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(launchNewIntent);
			} else if (LocalDataFiles.hasPassword()) {
				if ((LocalDataFiles.getAccount()).equals("")
						&& !AppPreferences.getInstance(activity).getPayAccount().equals(""))
					LocalDataFiles.saveAccount(AppPreferences.getInstance(activity).getPayAccount());

				Intent launchNewIntent = new Intent(activity, Quadetec.class);
				launchNewIntent
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(launchNewIntent);

			}

		}
		if (url.contains(changePwdParam)) {
			Intent intent = new Intent(activity, SettingConnection.class);
			intent.putExtra("passwordMode", true);

			activity.startActivity(intent);
		}
		if (url.contains(loginPageParam)) {
			openLogin();
		}
		// These calls use WebViewActivity's static helpers, which only exist after that activity's
		// onCreate has run.
		if (url.contains(signupStep2Page))
			WebViewActivity.signupHelper.showSignupStep2();
		if (url.contains(signupStep3Page))
			WebViewActivity.signupHelper.showSignupStep3();

		if (url.contains(passwordStep2Page))
			WebViewActivity.passwordHelper.showPasswordStep2();
		if (url.contains(passwordStep3Page))
			WebViewActivity.passwordHelper.showPasswordStep3();
		if (url.contains(signupMarker)) {
			WebViewActivity.changePasswordFlag = false;
		}
		// A URL containing both markers ends with the flag set to true, because this check runs
		// second.
		if (url.contains(requestMarker)) {
			WebViewActivity.changePasswordFlag = true;
		}

		// Purchases take priority. When product_id or MSID is present, its value goes to the
		// current WebViewActivity to start the purchase flow and the URL is consumed, so the
		// direct-back and open-url checks are skipped.
		if (url.contains(productIdParam)) {
			String productIds = getQueryParam(url, productIdParam);
			((WebViewActivity)WebViewActivity.activity).showAddActionDialog(productIds);
			processed = true;

		} else if (url.contains(msidParam)) {
			String productIds = getQueryParam(url, msidParam);
			((WebViewActivity)WebViewActivity.activity).showAddActionDialog(productIds);
			processed = true;
		} else {
			if (url.contains(requestIapParam)) {
				WebViewActivity.changePasswordFlag = false;
			}

			if (url.contains(directBackParam)) {
				Bundle bundle = new Bundle();
				// Everything from the last '?' is dropped and the bare page opens in a new
				// WebViewActivity that handles back. For example, a URL ending in
				// page.php?direct_back=1 opens page.php. Back is then disabled so that the next
				// back press simply closes that page.
				bundle.putString("url", url.substring(0, url.lastIndexOf("?")));
				bundle.putBoolean("handleBack", true);

				Intent view = new Intent(activity, WebViewActivity.class);
				view.putExtras(bundle);
				activity.startActivity(view);
				WebViewActivity.setBackEnabled(false);
				processed = true;

			} else if (url.contains(openUrlParam)) {
				// The same stripping applies, but the page is handed to an external viewer through
				// ACTION_VIEW.
				Uri uri = Uri.parse(url.substring(0, url.lastIndexOf("?")));
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				activity.startActivity(intent);
				processed = true;

			}
		}
		return processed;
	}

	/**
	 * Returns the decoded value of the named query parameter, or an empty string when it is
	 * absent, so callers never receive null.
	 */
	public String getQueryParam(String url, String param) {

		Uri u = Uri.parse(url);

		if (u.getQueryParameter(param) != null) {
			return u.getQueryParameter(param);

		} else
			return "";
	}

	/**
	 * Starts the login screen, with the stored account as an extra, at most once per router. The
	 * hosting activity is finished on every call.
	 */
	private void openLogin() {
		Bundle bundle = new Bundle();
		bundle.putString("account", LocalDataFiles.getAccount());

		Intent logInIntent = new Intent();
		logInIntent.putExtras(bundle);
		logInIntent.setClass(activity, ActivityLogin.class);

		if (!loginLaunched)
			activity.startActivity(logInIntent);

		loginLaunched = true;
		activity.finish();

	}

}
