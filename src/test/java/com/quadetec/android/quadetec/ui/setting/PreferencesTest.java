/*
 * Drives the preferences screen end to end under Robolectric. A QuoteServer is started, the
 * connection preferences point at it, and a saved account lets the home activity log in. The test
 * then walks from the home settings button through the settings grid into the preferences
 * activity. Each screen is built from the intent the previous one recorded, so these clicks must
 * happen in this order. The preference checks then run in sequence on shared static state (the
 * Client session, the latest dialog and the latest toast), which the finally block resets.
 */
package com.quadetec.android.quadetec.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import quoteserver.QuoteServer;

/** Settings hub -> preferences; preload off, realtime refused for a free account, realtime and preload data cleared. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

	@Test
	public void togglesPreloadRefusesRealtimeAndClearsData() throws Exception {
		// The server is started with port 0 and the real port is read back from server.port, so
		// the server_url preference below can only be built after start returns.
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			// The apn and server_url keys in the Preference_apn file send the client to the local
			// server. commit() writes synchronously, so the home activity built below already sees
			// them.
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			// Clearing the register flag and saving an account lets the home activity log in
			// directly instead of asking for registration.
			AppPreferences.getInstance(context).setNeedToRegister(false);
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Quadetec home = Robolectric.buildActivity(Quadetec.class).setup().get();
			// Polls up to 300 times at 100 ms (about 30 s), draining the main looper each round so
			// that login callbacks posted there run. The result is not asserted here.
			for (int i = 0; i < 300 && !Client.isLoggedIn(); i++) { ShadowLooper.idleMainLooper(); Thread.sleep(100); }

			MainPages.click(Quadetec.getMenuView().getview().findViewById(ViewIds.ib_setting)); // the home's settings button
			// Robolectric records started intents rather than launching activities, so each next
			// screen is built by hand from getNextStartedActivity(); the hub and preferences
			// screens are built the same way below.
			SettingGridActivity hub = Robolectric.buildActivity(SettingGridActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
			// Grid position 2 is the cell that starts Q98_PreferencesSetting;
			// SettingConnectionTest uses position 1 for the connection screen.
			MainPages.clickItem(((GridView) hub.findViewById(ViewIds.gridview)), 2);
			Q98_PreferencesSetting prefs = Robolectric.buildActivity(Q98_PreferencesSetting.class, shadowOf(hub).getNextStartedActivity()).setup().get();

			// receive preload: the tap turns it off, stores it and drops the session
			CheckBoxPreference preload = (CheckBoxPreference) prefs.findPreference("receive_preload");
			// The check compares with the value read before the tap, so it holds whichever state
			// preload starts in.
			boolean before = Q98_PreferencesSetting.isReceivingPreload(prefs);
			tap(prefs, preload);
			assertEquals(!before, Q98_PreferencesSetting.isReceivingPreload(prefs));
			// Every later step runs after this logout.
			assertFalse(Client.isLoggedIn());

			// realtime connection: a free account may not change it; the notice shows
			CheckBoxPreference realtime = (CheckBoxPreference) prefs.findPreference("realtime_connect");
			// The state is captured first because the refused tap must leave it unchanged,
			// whatever it was.
			boolean wasOn = realtime.isChecked();
			tap(prefs, realtime);
			assertEquals(wasOn, realtime.isChecked());
			// The toast uses a custom view, so its text is read from the message TextView inside
			// that view.
			assertEquals(context.getString(ResourceIds2.order_not_support),
					((TextView) ShadowToast.getLatestToast().getView().findViewById(ViewIds.message)).getText().toString());

			// clear realtime data: confirm, then the finish notice
			Preference clear = prefs.findPreference("clear_data_realtime");
			tap(prefs, clear);
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // laid out for the next tap
			// The positive button confirms. The finish message appears later, so the loop below
			// polls the latest dialog for it.
			MainPages.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
			String finished = context.getString(ResourceIds2.clear_data_realtime_finish);
			boolean shown = false;
			// Polls up to 50 rounds of 100 ms (about 5 s). String.valueOf turns a missing message
			// into "null", so the comparison never throws.
			for (int i = 0; i < 50 && !shown; i++) {
				ShadowLooper.idleMainLooper();
				shown = finished.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
				Thread.sleep(100);
			}
			assertTrue(shown);

			// clear data preload: a stored stock database that no watch-list entry holds is deleted
			context.openOrCreateDatabase("9999TW_.db", Context.MODE_PRIVATE, null).close();
			tap(prefs, prefs.findPreference("clear_data_preload"));
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // laid out for the next tap
			MainPages.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
			String preloadFinished = context.getString(ResourceIds2.clear_data_preload_finish);
			shown = false;
			for (int i = 0; i < 50 && !shown; i++) {
				ShadowLooper.idleMainLooper();
				shown = preloadFinished.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
				Thread.sleep(100);
			}
			assertTrue(shown);
			assertFalse(Arrays.asList(context.databaseList()).contains("9999TW_.db"));
		} finally {
			// Runs even when an assertion fails, so the static Client session does not carry over
			// to the next test in the same JVM.
			Client.logout();
			server.close();
		}
	}

	/** A tap on a preference's row in the shown preference list. */
	private static void tap(Q98_PreferencesSetting screen, Preference preference) {
		// Shared by every step, so each preference is reached the same way: through its row in the
		// screen's list.
		MainPages.clickPreference(screen.getListView(), preference);
	}
}
