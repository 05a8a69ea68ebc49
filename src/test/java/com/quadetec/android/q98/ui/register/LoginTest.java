package com.quadetec.android.q98.ui.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import quoteserver.QuoteServer;

/** An unregistered start leads to the sign-up screen and its "log in" to the login screen; an empty password gets the notice, a wrong one the refusal's reason, and the right one on retry reaches the main screen; so too in the US trend edition. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Test
	public void unregisteredStartLogsInToTheMainScreen() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			Client.setServerAddress("127.0.0.1", server.port);
			AppPreferences.getInstance(context).setNeedToRegister(true);

			Quadetec start = Robolectric.buildActivity(Quadetec.class).create().get();
			Intent toRegister = shadowOf(start).getNextStartedActivity();
			assertEquals(ActivityRegister.class.getName(), toRegister.getComponent().getClassName());
			ActivityRegister register = Robolectric.buildActivity(ActivityRegister.class, toRegister).setup().get();
			ArrayList<View> logIn = new ArrayList<>();
			register.getWindow().getDecorView().findViewsWithText(logIn, context.getString(ResourceIds2.register_login), View.FIND_VIEWS_WITH_TEXT);
			MainPages.click(logIn.get(0)); // "I have an account: log in"
			Intent toLogin = shadowOf(register).getNextStartedActivity();
			assertEquals(ActivityLogin.class.getName(), toLogin.getComponent().getClassName());
			ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class, toLogin).setup().get();

			((EditText) login.findViewById(ViewIds.account)).setText("demo");
			login.startLogin(null);
			TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(ViewIds.message);
			assertEquals(context.getString(ResourceIds2.please_key_in), toast.getText().toString());

			// a wrong password is refused with the reason; "input again" and the right one log in at once
			((EditText) login.findViewById(ViewIds.password)).setText("demo9999");
			login.startLogin(null);
			String refused = context.getString(ResourceIds2.loginFail) + context.getString(ResourceIds2.LoginErrMsg_PasswordError);
			for (int i = 0; i < 300 && !refused.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())); i++) {
				ShadowLooper.idleMainLooper();
				Thread.sleep(100);
			}
			assertEquals(refused, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
			MainPages.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));

			((EditText) login.findViewById(ViewIds.account)).setText("demo");
			((EditText) login.findViewById(ViewIds.password)).setText("demo1234");
			login.startLogin(null);
			for (int i = 0; i < 50 && AppPreferences.getInstance(context).isNeedToRegister(); i++) {
				ShadowLooper.idleMainLooper();
				Thread.sleep(100);
			}
			assertTrue(Client.isLoggedIn());
			assertFalse(AppPreferences.getInstance(context).isNeedToRegister());
			assertEquals(Quadetec.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

			// the US trend edition (its login on the auth page), a new user's start: a wrong password is refused, the right one
			// logs in at once (it hung on "Logging in" until the screen's timeout: each refusal asked the auth server again,
			// with the account being cleared, and that login kept the next one waiting, Client.startConnect)
			Client.logout();
			Quadetec.setProduct("TREND_TRADER_US");
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit()
					.putString("auth_url", "http://127.0.0.1:" + server.port + "/auth2/token").commit();
			AppPreferences.getInstance(context).setNeedToRegister(true);
			LocalDataFiles.saveAccount(""); // no account stored yet
			Quadetec usStart = Robolectric.buildActivity(Quadetec.class).create().get();
			ActivityRegister usRegister = Robolectric.buildActivity(ActivityRegister.class, shadowOf(usStart).getNextStartedActivity()).setup().get();
			logIn.clear();
			usRegister.getWindow().getDecorView().findViewsWithText(logIn, context.getString(ResourceIds2.register_login), View.FIND_VIEWS_WITH_TEXT);
			MainPages.click(logIn.get(0));
			ActivityLogin usLogin = Robolectric.buildActivity(ActivityLogin.class, shadowOf(usRegister).getNextStartedActivity()).setup().get();
			((EditText) usLogin.findViewById(ViewIds.account)).setText("demo");
			((EditText) usLogin.findViewById(ViewIds.password)).setText("demo9999");
			MainPages.click(usLogin.findViewById(ViewIds.login));
			String usRefused = context.getString(ResourceIds2.login_failed);
			for (int i = 0; i < 300 && !usRefused.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())); i++) {
				ShadowLooper.idleMainLooper();
				Thread.sleep(100);
			}
			assertEquals(usRefused, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
			MainPages.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)); // "input again"
			((EditText) usLogin.findViewById(ViewIds.account)).setText("demo");
			((EditText) usLogin.findViewById(ViewIds.password)).setText("demo1234");
			MainPages.click(usLogin.findViewById(ViewIds.login));
			for (int i = 0; i < 50 && !Client.isLoggedIn(); i++) {
				ShadowLooper.idleMainLooper();
				Thread.sleep(100);
			}
			assertTrue(Client.isLoggedIn());
		} finally {
			Client.logout();
			server.close();
			Quadetec.setProduct("Q98_K_TW");
		}
	}
}
