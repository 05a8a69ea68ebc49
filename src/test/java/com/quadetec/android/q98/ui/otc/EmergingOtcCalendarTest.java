/*
 * Runs the emerging-stock calendar screen against a local quote server. The app is pointed at the
 * server through saved preferences, the main screen is built, and the menu path produces the
 * calendar's intent. The test waits for the list to fill, checks rows, and taps one. It then
 * switches the list with its two buttons and recreates the activity. The update thread, the
 * client's server choice and the portfolio symbol are static state, so the setup order matters,
 * and the server is closed in finally.
 */
package com.quadetec.android.q98.ui.otc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.resources.ViewIds;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** The menu opens the emerging-stock calendar; its lists come from the quote server's calendar, and a row tap opens the stock. */
@RunWith(RobolectricTestRunner.class)
public class EmergingOtcCalendarTest {

	@Test
	public void listsTheCalendarAndOpensTheTappedStock() throws Exception {
		// Port 0 is passed and every address below is built from server.port, so no fixed port is
		// assumed.
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			// commit() writes synchronously, unlike apply(), so the apn and server_url entries are
			// stored before the client is reset and before the main activity reads them.
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			AppPreferences.getInstance(context).setNeedToRegister(false); // a returning user: the start shows the main screen
			Client.resetToDefaultServer();

			// setup() runs the activity through create, start and resume, so the main screen
			// exists before the menu walk.
			Activity home = Robolectric.buildActivity(Quadetec.class).setup().get();
			Intent started = MainPages.reach(home, MenuFunction.Emerging_OtcCalendar); // two pages on: the futures and options page's emerging cell, then the calendar's
			// The controller is kept rather than only the activity, because recreate() is called
			// on it at the end.
			ActivityController<ActivityEmergingOtcCalendar> screen = Robolectric.buildActivity(ActivityEmergingOtcCalendar.class, started).setup();
			ActivityEmergingOtcCalendar calendar = screen.get();

			// the stand-in's calendar: its three emerging stocks, registered 14, 28 and 42 days ago
			DateTimeFormatter day = DateTimeFormatter.ofPattern("yyyy/MM/dd");
			// The expected register date for row 1 is today minus 28 days, in the same
			// year/month/day pattern the screen shows.
			String registered = LocalDate.now().minusDays(28).format(day);
			// The list fills asynchronously. The row count of three and row 1's date must both
			// match before any row is read.
			assertTrue(waitFor(() -> {
				ListView list = (ListView) calendar.findViewById(ViewIds.listView1);
				// Passing null as the convertView makes the adapter inflate a fresh row, so no
				// recycled view is read.
				return list.getAdapter().getCount() == 3 && registered.equals(text(list.getAdapter().getView(1, null, list), ViewIds.textView5));
			}));
			// The list is looked up again because the lambda's local variable is out of scope
			// here.
			ListView list = (ListView) calendar.findViewById(ViewIds.listView1);
			View row = list.getAdapter().getView(1, null, list);
			// Spaces are stripped from every field; name, capital, sector, register date, brokers, price.
			assertEquals("7795長廣", text(row, ViewIds.textView2));
			// textView7 is the price column, and it must match the text exactly.
			assertEquals("68.0", text(row, ViewIds.textView7));

			// The tapped position is the same row 1 whose fields were just checked.
			MainPages.clickItem(list, 1);
			// Only the started activity's class is compared. The stock choice is read from
			// PortfolioManager's static current symbol, which gets the ":TW" suffix.
			assertEquals(FragmentTabActivity.class.getName(), shadowOf(calendar).getNextStartedActivity().getComponent().getClassName());
			assertEquals("7795:TW", PortfolioManager.getCurrentSymbol());

			// No wait follows the reject button, so the rejected entries must already be in the
			// adapter when the click returns.
			MainPages.click(calendar.findViewById(ViewIds.app_reject_btn));
			list = (ListView) calendar.findViewById(ViewIds.listView1);
			row = list.getAdapter().getView(0, null, list);
			assertEquals("6865偉康科技", text(row, ViewIds.textView2));
			assertEquals("上市", text(row, ViewIds.textView5));
			assertEquals("獲利未達標準", text(row, ViewIds.textView6));
			// The rejected row's date is seven days before today, unlike the approved rows'
			// 14/28/42.
			assertEquals(LocalDate.now().minusDays(7).format(day), text(row, ViewIds.textView8));

			// the approve list, then the device turned: the screen is made again and lists the calendar
			MainPages.click(calendar.findViewById(ViewIds.app_approve_btn));
			// recreate() destroys the activity and builds a new instance, which must fill its own
			// list. The wait therefore polls the new instance, not the old one.
			ActivityEmergingOtcCalendar turned = screen.recreate().get();
			assertTrue(waitFor(() -> ((ListView) turned.findViewById(ViewIds.listView1)).getAdapter().getCount() == 3));
		} finally {
			// This runs even after a failed assertion, so the port is always released.
			server.close();
		}
	}

	/**
	 * Polls up to 300 times: it drains the main looper, checks, and sleeps 100 ms on a miss. It
	 * gives up after about 30 seconds and returns false, which the caller's assertTrue turns into
	 * a failure. Idling runs whatever background work has posted to the main thread.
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

	/**
	 * A missing id throws NullPointerException; a view that is not a TextView throws
	 * ClassCastException.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
