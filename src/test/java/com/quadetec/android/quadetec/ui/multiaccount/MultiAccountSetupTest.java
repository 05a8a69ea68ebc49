/*
 * Runs the app under Robolectric against a local quote server, as a product without the premium
 * menu, with an account saved and an e-mail stored so it starts signed in. It waits for the login,
 * taps the main menu's settings button and builds the account page from the captured intent. It
 * then taps logout, confirms the dialog and checks that the client is signed out, the e-mail is
 * cleared and the page returns to the main screen. The finally block signs out and closes the
 * server so neither carries into the next test.
 */
package com.quadetec.android.quadetec.ui.multiaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** In a non-premium edition the main menu's settings button opens the account page of the signed-in account; its logout signs out. */
@RunWith(RobolectricTestRunner.class)
public class MultiAccountSetupTest {

	@Test
	public void settingsOpenTheAccountPageWhoseLogoutSignsOut() throws Exception {
		// Set before anything reads the product, so that the check at 129 already sees this
		// edition.
		System.setProperty(Quadetec.PRODUCT_SETTING, "Q98_F"); // the setting naming the product: a Taiwan edition without the premium menu
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			Quadetec.startUpdateThread(context);
			// Guards the test's premise: only without the premium menu does the settings button
			// lead to the account pages.
			assertFalse(Quadetec.isPremiumMenu());
			AppPreferences.getInstance(context).setNeedToRegister(false);
			// A non-empty e-mail marks the user as signed in to the account page, so settings
			// opens the setup page and not the sign-in page.
			AppPreferences.getInstance(context).setEmail("demo@example.com");
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");

			Quadetec main = Robolectric.buildActivity(Quadetec.class).setup().get();
			assertTrue(waitFor(Client::isLoggedIn));
			MainPages.click(Quadetec.getMenuView().getview().findViewById(ViewIds.ib_setting));
			Intent toSetup = shadowOf(main).getNextStartedActivity();
			assertEquals(MultiAccountSetupActivity.class.getName(), toSetup.getComponent().getClassName());
			MultiAccountSetupActivity setup = Robolectric.buildActivity(MultiAccountSetupActivity.class, toSetup).setup().get();
			// The page shows the account name saved at 132, not the e-mail.
			assertEquals("demo", ((TextView) setup.findViewById(ViewIds.setup_account)).getText().toString());

			// logout asks first; its OK clears the signed-in e-mail, signs out of the quote server and returns to the main screen
			MainPages.click(setup.findViewById(ViewIds.account_logout));
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // laid out for the next tap
			AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(context.getString(ResourceIds2.setupt_logout_check), shadowOf(ask).getMessage().toString());
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // laid out for the next tap
			// In this dialog the OK sits on the negative button, as the checks after it show.
			MainPages.click(ask.getButton(DialogInterface.BUTTON_NEGATIVE));
			// Runs the handlers the tap posted, so the sign-out and the next activity's start
			// happen before the assertions.
			ShadowLooper.idleMainLooper();
			assertFalse(Client.isLoggedIn());
			assertEquals("", AppPreferences.getInstance(context).getEmail());
			assertEquals(Quadetec.class.getName(), shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
			assertTrue(setup.isFinishing());
		} finally {
			Client.logout();
			server.close();
		}
	}

	/**
	 * Polls up to 300 times with 100 ms sleeps, about 30 seconds. Each round first idles the main
	 * looper so callbacks posted from the network side can run. It returns false on timeout, so
	 * the caller's assertTrue fails instead of hanging.
	 */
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
