/*
 * Runs the app in Robolectric against a local quote server on a free port, with the saved server
 * address and a demo account pointing at it, and waits for the home screen to log in. It then goes
 * from the home's settings button through the settings grid to the preferences screen and taps the
 * lock-screen preference. That tap must set the Keyguard flag and start KeyguardService.
 * Robolectric only records a started service, so the test creates and starts it itself. A
 * screen-off broadcast must then start the lock activity, whose first quote row must read "Taiex".
 */
package com.quadetec.android.quadetec.ui.keyguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.setting.Q98_PreferencesSetting;
import com.quadetec.android.quadetec.ui.setting.SettingGridActivity;
import com.quadetec.android.resources.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** Enabling the lock screen in the preferences starts its service; the screen going off shows the lock-screen quotes. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenQuotesTest {

	@Test
	public void enabledLockScreenShowsQuotesWhenScreenGoesOff() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			AppPreferences.getInstance(context).setNeedToRegister(false);
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Quadetec home = Robolectric.buildActivity(Quadetec.class).setup().get();
			// Waits up to 300 rounds of 100 ms, about 30 seconds, with no assert, so a failed
			// login only shows up in the steps after it.
			for (int i = 0; i < 300 && !Client.isLoggedIn(); i++) { ShadowLooper.idleMainLooper(); Thread.sleep(100); }

			MainPages.click(Quadetec.getMenuView().getview().findViewById(ViewIds.ib_setting)); // the home's settings button
			SettingGridActivity hub = Robolectric.buildActivity(SettingGridActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
			// Index 2 is the grid's third cell, counted from zero; it must start the preferences
			// activity read on the next line.
			MainPages.clickItem(((GridView) hub.findViewById(ViewIds.gridview)), 2);
			Q98_PreferencesSetting prefs = Robolectric.buildActivity(Q98_PreferencesSetting.class, shadowOf(hub).getNextStartedActivity()).setup().get();
			Preference lock = prefs.findPreference("keyguardPre");
			MainPages.clickPreference(prefs.getListView(), lock);
			assertTrue(context.getSharedPreferences("Keyguard", Context.MODE_PRIVATE).getBoolean("unlockflag", false));
			Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
			assertEquals(KeyguardService.class.getName(), service.getComponent().getClassName());
			// Start id 1 and flags 0 run the recorded service intent before the broadcast below is
			// sent.
			Robolectric.buildService(KeyguardService.class, service).create().startCommand(0, 1);

			// the screen goes off: the lock screen opens with the home index's quote row
			context.sendBroadcast(new Intent("android.intent.action.SCREEN_OFF"));
			// Delivers the broadcast and runs whatever it posts before the started activity is
			// read.
			ShadowLooper.idleMainLooper();
			// The lock activity is looked for among the activities started by whichever activity
			// is current, not by home or the preferences screen.
			Intent open = shadowOf(Quadetec.getCurrentActivity()).getNextStartedActivity();
			KeyguardActivity screen = Robolectric.buildActivity(KeyguardActivity.class, open).setup().get();
			View lockView = screen.keyguardView.getview();
			assertEquals("Taiex", ((TextView) lockView.findViewById(ViewIds.textView1)).getText().toString()); // ^tse01:TW from the server's sector list
		} finally {
			// Runs whether or not the asserts pass, so the login and the server do not outlive the
			// test.
			Client.logout();
			server.close();
		}
	}
}
