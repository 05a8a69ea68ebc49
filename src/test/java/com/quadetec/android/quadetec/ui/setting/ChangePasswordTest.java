/*
 * Drives the change-password flow against a local QuoteServer. It points the app's preferences at
 * that server, logs in with a saved account, and walks from the home menu through the settings
 * grid to the password screen. A mismatched repeat must raise the mismatch dialog, and a matching
 * one must raise the success dialog. It then logs out and connects again to show that a login
 * still succeeds. Each wait goes through waitFor, which pumps the main looper between polls so
 * that work posted to it from background threads gets to run.
 */
package com.quadetec.android.quadetec.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.EditText;
import android.widget.GridView;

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

/** Settings hub -> change password; a mismatched repeat is refused, a matching one changes it on the server. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

	@Test
	public void changesThePasswordAfterAMismatch() throws Exception {
		// The port the server actually listens on is read back from server.port when building
		// server_url below.
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			AppPreferences.getInstance(context).setNeedToRegister(false);
			// The account and password are stored before the home activity is built so that its
			// startup login uses them. The waitFor that follows blocks until that login completes
			// or the polling runs out.
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Quadetec home = Robolectric.buildActivity(Quadetec.class).setup().get();
			assertTrue(waitFor(Client::isLoggedIn));

			MainPages.click(Quadetec.getMenuView().getview().findViewById(ViewIds.ib_setting)); // the home's settings button
			SettingGridActivity hub = Robolectric.buildActivity(SettingGridActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
			// Index 3 is the fourth grid cell. The next line builds SettingConnection from the
			// intent this tap starts, so a different cell order breaks the test there.
			MainPages.clickItem(((GridView) hub.findViewById(ViewIds.gridview)), 3);
			SettingConnection screen = Robolectric.buildActivity(SettingConnection.class, shadowOf(hub).getNextStartedActivity()).setup().get();

			((EditText) screen.findViewById(ViewIds.e_connection_old_pwd)).setText("demo1234");
			((EditText) screen.findViewById(ViewIds.e_connection_new_pwd)).setText("newpw99");
			((EditText) screen.findViewById(ViewIds.e_connection_recheck_pwd)).setText("newpw98");
			// The new and repeat fields differ only in their last character, so the screen must
			// answer with the mismatch dialog title.
			MainPages.click(screen.findViewById(ViewIds.ok_btn));
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // laid out for the next tap
			assertEquals(context.getString(ResourceIds2.settingConnection_password_checkDiff), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

			((EditText) screen.findViewById(ViewIds.e_connection_new_pwd)).setText("newpw99");
			((EditText) screen.findViewById(ViewIds.e_connection_recheck_pwd)).setText("newpw99");
			// Only the new and repeat fields are retyped. The old password field still holds
			// demo1234 from the first attempt.
			MainPages.click(screen.findViewById(ViewIds.ok_btn));
			String changed = context.getString(ResourceIds2.settingConnection_password_changeSussess);
			// The latest dialog is still the mismatch one until the success dialog replaces it, so
			// this keeps polling. String.valueOf turns a null title into text, so the comparison
			// is false instead of throwing.
			assertTrue(waitFor(() -> changed.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()))));

			// the server now takes the new password: a fresh login with it succeeds
			Client.logout();
			// After logout this connects anew, and the wait below fails unless the server accepts
			// the login.
			Client.startConnect(true);
			assertTrue(waitFor(Client::isLoggedIn));
		} finally {
			// Runs even when an assertion fails, so the static client session and the open server
			// do not carry into later tests.
			Client.logout();
			server.close();
		}
	}

	/**
	 * Makes up to 300 rounds of idling the main looper, checking, then sleeping 100 ms, which is
	 * about 30 seconds. It returns true on the first success and false on timeout, so the caller's
	 * assertTrue fails.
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
