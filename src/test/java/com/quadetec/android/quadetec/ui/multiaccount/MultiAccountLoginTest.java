package com.quadetec.android.quadetec.ui.multiaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** Signed out of the account page, the settings button offers the multi-account sign-in, which signs in on the Facebook stand-in and returns to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MultiAccountLoginTest {

	@Test
	public void settingsOfferTheSignInThatStoresTheAccount() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			Quadetec.startUpdateThread(context);
			Quadetec.setProduct("Q98_F"); // a Taiwan edition without the premium menu: its settings button leads to the account pages
			AppPreferences.getInstance(context).setNeedToRegister(false);
			AppPreferences.getInstance(context).setEmail(""); // signed out of the account page (as its logout leaves it)
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");

			Quadetec main = Robolectric.buildActivity(Quadetec.class).setup().get();
			assertTrue(waitFor(Client::isLoggedIn));
			MainPages.click(Quadetec.getMenuView().getview().findViewById(ViewIds.ib_setting));
			Intent toLogin = shadowOf(main).getNextStartedActivity();
			assertEquals(MultiAccountLoginActivity.class.getName(), toLogin.getComponent().getClassName());

			// the sign-in button: the stand-in opens the session and answers the user's e-mail, which becomes the account
			MultiAccountLoginActivity login = Robolectric.buildActivity(MultiAccountLoginActivity.class, toLogin).setup().get();
			MainPages.click(login.findViewById(ViewIds.fblogin));
			assertEquals("tester@localhost", AppPreferences.getInstance(context).getEmail());
			assertEquals(context.getString(ResourceIds2.fb), AppPreferences.getInstance(context).getAccountType());
			assertEquals(Quadetec.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

			// signed in, the settings button now opens the account page
			MainPages.click(Quadetec.getMenuView().getview().findViewById(ViewIds.ib_setting));
			assertEquals(MultiAccountSetupActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		} finally {
			Client.logout();
			server.close();
			Quadetec.setProduct("Q98_K_TW");
		}
	}

	private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300; i++) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean())
				return true;
			Thread.sleep(100);
		}
		return false;
	}
}
