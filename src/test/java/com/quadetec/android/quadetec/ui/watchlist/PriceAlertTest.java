/*
 * Checks a stop-level price alert end to end against a local QuoteServer. The test logs in, waits
 * for sector data and the 2330:TW quote, puts that symbol in the first portfolio and opens the
 * watch list. It then types a stop level into the alert-settings row and checks four results: the
 * stored condition row, the history mark, the notification raised by WiselyNotifyService and the
 * screen that notification opens. Last, it checks how a stop at or above the gain is clamped. The
 * time zone, login and server are JVM-wide, so they are put back in finally.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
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

import java.util.TimeZone;

import com.quadetec.android.quadetec.data.client.LoginReceiverTest;

/** A stop level set on the watch list's alert settings is met by the live quote: the alert history marks it and the notify service posts a notification that opens the watch list. */
@RunWith(RobolectricTestRunner.class)
public class PriceAlertTest {

	@Test
	public void stopLevelMetByQuoteIsListedAndNotified() throws Exception {
		// TimeZone.setDefault changes the whole JVM, so the previous zone is kept here and
		// restored in finally.
		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(LoginReceiverTest.zoneWhereItIs(10)); // 10:00 on the device: the stand-in's live trades are the minute's (the service takes only fresh ones)
		// Port 0 lets the system choose a free port, and server.port reads that port back for the
		// server_url preference.
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			// commit() writes synchronously, so apn and server_url are stored before the client is
			// reset and connects below.
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			AppPreferences.getInstance(context).setNeedToRegister(false); // a returning user: the start shows the main screen
			Client.resetToDefaultServer();
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Client.startConnect(true);
			// waitFor gives up after about 30 seconds, and assertTrue turns that timeout into a
			// failure; sector 650 being present is the sign that sector data has arrived.
			assertTrue(waitFor(() -> Client.isLoggedIn() && Sector.sectorsById.containsKey(650)));
			assertTrue(waitFor(() -> CommodityData.securitiesStore.get("2330:TW") != null && "TSMC".equals(CommodityData.securitiesStore.get("2330:TW").getName())));
			// This assumes at least one portfolio exists after login.
			PortfolioManager.portfolios.get(0).addItem("2330:TW"); // TSMC, reference 585.00

			Activity home = Robolectric.buildActivity(Quadetec.class).setup().get();
			PortfolioActivity screen = Robolectric.buildActivity(PortfolioActivity.class, MainPages.reach(home, MenuFunction.Watch_list)).setup().get(); // the home's watch-list button

			MainPages.click(screen.findViewById(ViewIds.setting_button)); // alert settings: a stop level of 600 for 2330 (trading near 585)
			View row = WiselyNotifySetting.listAdapter.getView(0, null, null);
			EditText stop = (EditText) row.findViewById(ViewIds.NotifySetting_item_TextView_stop);
			// The edit goes in between a focus gain and a focus loss, the order a user's edit
			// reaches the field's focus listener; enter() below repeats this sequence.
			stop.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
			stop.getOnFocusChangeListener().onFocusChange(stop, true);
			stop.setText("600");
			stop.getOnFocusChangeListener().onFocusChange(stop, false);

			MainPages.click(screen.findViewById(ViewIds.Portfolio_Button_Alert)); // the alert history
			// The condition is read from the store after leaving the settings view, so the test
			// checks what was written, not what the field shows.
			Cursor stored = WiselyNotifySetting.store().queryByCommodity("WatchListNotifyCondition", "2330:TW"); // the level is kept for the next start
			// The cursor must hold a row, and that row's _stopValue column must equal the text
			// typed above.
			assertTrue(stored.moveToFirst() && "600".equals(stored.getString(stored.getColumnIndex("_stopValue"))));
			stored.close();
			ListView history = (ListView) screen.findViewById(ViewIds.NotifyHistory_ListView);
			// The history holds exactly one row, for 2330:TW, and that row's mark text must
			// contain 損.
			assertTrue(waitFor(() -> history.getAdapter().getCount() == 1 && marks(history).contains("損")));

			// the notify service (WiselyNotifySetting.enableNotify) checks each trade against the level
			Robolectric.buildService(WiselyNotifyService.class).create();
			NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			String lost = context.getString(ResourceIds2.WatchList_Lost); // "<name> <lost>"
			assertTrue(waitFor(() -> alert(nm, lost) != null));
			Intent open = shadowOf(alert(nm, lost).contentIntent).getSavedIntent();
			assertEquals(PortfolioActivity.class.getName(), open.getComponent().getClassName());
			// The notification's intent must target PortfolioActivity with the notify extra set to
			// 999; the default of 0 makes a missing extra fail.
			assertEquals(999, open.getIntExtra("notify", 0));

			// a stop at or above the gain goes one step (the gain's last decimal) below it: gain 10.5, stop 11 gives 10.4
			row = WiselyNotifySetting.listAdapter.getView(0, null, null);
			stop = (EditText) row.findViewById(ViewIds.NotifySetting_item_TextView_stop);
			enter(stop, "5");
			enter((EditText) row.findViewById(ViewIds.NotifySetting_item_TextView_gain), "10.5");
			enter(stop, "11");
			assertEquals("10.4", stop.getText().toString());
		} finally {
			// This runs even after an assertion fails, so a later test does not inherit the login,
			// the open port or the changed zone.
			Client.logout();
			server.close();
			TimeZone.setDefault(zone);
		}
	}

	/**
	 * Enters text with the same touch, focus-gain, set, focus-loss sequence used above.
	 */
	private static void enter(EditText field, String text) {
		field.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
		field.getOnFocusChangeListener().onFocusChange(field, true);
		field.setText(text);
		field.getOnFocusChangeListener().onFocusChange(field, false);
	}

	/**
	 * Scans every notification the shadowed manager has recorded and returns the first whose text
	 * ends with a space and the given text, or null. String.valueOf turns missing text into "null"
	 * instead of throwing.
	 */
	private static Notification alert(NotificationManager nm, String text) {
		for (Notification n : shadowOf(nm).getAllNotifications())
			if (String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)).endsWith(" " + text))
				return n;
		return null;
	}

	/**
	 * Builds row 0 fresh from the adapter and returns the text of its NotifyHistory_item_tv_volume
	 * view.
	 */
	private static String marks(ListView list) {
		return ((TextView) list.getAdapter().getView(0, null, list).findViewById(ViewIds.NotifyHistory_item_tv_volume)).getText().toString();
	}

	/**
	 * Polls up to 300 times: each round runs pending main-looper work, tests the condition, then
	 * sleeps 100 ms so network threads can progress. That gives about 30 seconds before it returns
	 * false.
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
