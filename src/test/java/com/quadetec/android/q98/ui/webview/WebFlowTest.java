package com.quadetec.android.q98.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;
import com.quadetec.android.q98.ui.register.ActivityRegister;
import com.quadetec.android.q98.ui.register.ActivityLogin;
import com.quadetec.android.quadetec.ui.setting.SettingConnection;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Sign-up from the register screen stores the account the page hands back; leaving asks first; reset password and the payment page open; its product link asks for a Google account. */
@RunWith(RobolectricTestRunner.class)
public class WebFlowTest {

	@Test
	public void signupStoresTheAccount() {
		Context context = RuntimeEnvironment.getApplication();
		Quadetec.startUpdateThread(context);
		AppPreferences.getInstance(context).setNeedToRegister(true);

		ActivityRegister register = Robolectric.buildActivity(ActivityRegister.class).setup().get();
		register.selectRegister(null);
		Intent toWeb = shadowOf(register).getNextStartedActivity();
		assertEquals(ActivityRegister.getSignupUrl(), toWeb.getStringExtra("url"));
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, toWeb).setup().get();

		// The sign-up page's last step hands back the phone number and SMS code and asks to log in.
		WebView view = (WebView) web.findViewById(ViewIds.webview);
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view,
				"https://signup.test/signup_step3.php?phoneno=0911222333&sms_code=5678&dologin=1");
		assertEquals("0911222333", LocalDataFiles.getAccount());
		assertEquals("0911222333", AppPreferences.getInstance(context).getPayAccount());
		assertFalse(AppPreferences.getInstance(context).isNeedToRegister());

		web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(context.getString(ResourceIds2.register_tip), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// Reset password: register screen -> login -> "forgot password" opens the reset page; its last step opens the password setting.
		register.login(null);
		ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class, shadowOf(register).getNextStartedActivity()).setup().get();
		MainPages.click(login.findViewById(ViewIds.searchPassword));
		Intent toReset = shadowOf(login).getNextStartedActivity();
		assertEquals(WebViewActivity.getRegisterUrl(), toReset.getStringExtra("url"));
		WebViewActivity reset = Robolectric.buildActivity(WebViewActivity.class, toReset).setup().get();
		assertTrue(WebViewActivity.changePasswordFlag);
		WebView resetView = (WebView) reset.findViewById(ViewIds.webview);
		shadowOf(resetView).getWebViewClient().shouldOverrideUrlLoading(resetView, WebViewActivity.getRegisterUrl() + "/password_step3.php?change_pwd=1");
		Intent toSetting = shadowOf(reset).getNextStartedActivity();
		assertEquals(SettingConnection.class.getName(), toSetting.getComponent().getClassName());
		assertTrue(toSetting.getBooleanExtra("passwordMode", false));

		// Payment page from the menu (signed up, the start shows the main screen; next: the stock page's settings button, then
		// online payment): the payment home's button opens the page for the stored account.
		Activity main = Robolectric.buildActivity(Quadetec.class).setup().get();
		Intent toPay = MainPages.reach(main, MenuFunction.Online_Payment);
		PaymentHome home = Robolectric.buildActivity(PaymentHome.class, toPay).setup().get();
		MainPages.click(home.findViewById(ViewIds.button1));
		Intent toPage = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WebViewActivity.getPaymentUrl(), toPage.getStringExtra("url"));
		assertTrue(toPage.getStringExtra("url").contains("account=0911222333"));
		assertTrue(toPage.getBooleanExtra("payment_flag", false));
		WebViewActivity pay = Robolectric.buildActivity(WebViewActivity.class, toPage).setup().get();

		// A product link on it, on a phone without a Google account: the page says so.
		WebView payView = (WebView) pay.findViewById(ViewIds.webview);
		assertTrue(shadowOf(payView).getWebViewClient().shouldOverrideUrlLoading(payView, toPage.getStringExtra("url") + "&product_id=MONTH_PLAN"));
		ShadowLooper.idleMainLooper();
		assertEquals(context.getString(ResourceIds2.noGoogleAccount), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
