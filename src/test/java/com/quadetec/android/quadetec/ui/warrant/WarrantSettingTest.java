/*
 * Drives the warrant calculator against a local quote server and checks that settings chosen on
 * the warrant settings screen reprice its call rows. The test logs in, opens the calculator from
 * the home menu, then reads the current price to derive a goal price. It enters that goal, 50%
 * volatility and a date 60 days ahead, confirms, and hands the settings screen's result back to
 * the calculator. Each call row's shown price is then compared with a Black-Scholes price built
 * from the same inputs.
 */
package com.quadetec.android.quadetec.ui.warrant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.warrant.BlackScholes;
import com.quadetec.android.quadetec.data.warrant.OptionType;
import com.quadetec.android.quadetec.data.warrant.WarrantQuote;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.quadetec.ui.util.CalendarView;
import com.quadetec.android.resources.ViewIds;

import java.util.Calendar;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowUiAutomation;

import quoteserver.QuoteServer;

/** The goal price, volatility and date set in the warrant settings price the calculator's calls at that goal and on that date. */
@RunWith(RobolectricTestRunner.class)
public class WarrantSettingTest {

	@Test
	public void goalSettingsRepriceTheCalculatorsWarrants() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			AppPreferences.getInstance(context).setNeedToRegister(false); // a returning user: the start shows the main screen
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Activity home = Robolectric.buildActivity(Quadetec.class).setup().get();
			// The calculator needs a logged-in client and the 2330:TW security loaded, so the test
			// waits for both before going on.
			assertTrue(waitFor(() -> Client.isLoggedIn() && CommodityData.securitiesStore.contains("2330:TW")));

			WarrantCalcActivity calc = Robolectric.buildActivity(WarrantCalcActivity.class, MainPages.reach(home, MenuFunction.Warrant_Calc)).setup().get(); // two swipes to the futures and options page: its warrant cell, then the calculator's
			ListView list = (ListView) calc.findViewById(ViewIds.warrrant_clc_ListView_new);
			// A price beginning with "-" is taken as not yet quoted; the goal below is only
			// derived once a real number shows.
			assertTrue(waitFor(() -> list.getAdapter().getCount() == 4 && !calc.priceView.getText().toString().startsWith("-")));
			// The goal is 20% above the current price, rounded: a price of 585 gives 702.
			float goal = Math.round(Float.parseFloat(calc.priceView.getText().toString()) * 1.2f);

			// the goal price button opens the settings; a goal price and 50% volatility, confirmed
			MainPages.click(calc.goalPriceButton);
			ShadowActivity.IntentForResult request = shadowOf(calc).getNextStartedActivityForResult();
			WarrantSettingActivity setting = Robolectric.buildActivity(WarrantSettingActivity.class, request.intent).setup().get();
			setting.priceEdit.setText("" + (int) goal);
			// letters typed into the goal price are not taken (the field takes numbers only)
			setting.priceEdit.onCreateInputConnection(new EditorInfo()).commitText("abc", 1);
			setting.ivEdit.setText("50");
			// the date: the calendar scrolled to 60 days ahead (the week before its week on top), the day tapped in the
			// second row
			Calendar date = Calendar.getInstance();
			date.add(Calendar.DATE, 60);
			CalendarView days = (CalendarView) setting.findViewById(ViewIds.warrant_setting_calendar);
			((ListView) days.getChildAt(0)).setSelection(days.getWeeksSinceMinDate(date) - 1);
			// The list scroll must be applied before the calendar's screen position is read and
			// tapped.
			ShadowLooper.idleMainLooper();
			int[] at = new int[2];
			days.getLocationOnScreen(at);
			// The x value is the centre of the weekday's column among seven: Sunday (1) gives
			// width·1/14 and Saturday (7) gives width·13/14. The y value, height·3/12, falls in
			// the second week row, which the selection above places there.
			tap(at[0] + days.getWidth() * (2 * date.get(Calendar.DAY_OF_WEEK) - 1) / 14, at[1] + days.getHeight() * 3 / 12);
			MainPages.click(setting.confirmButton);
			assertTrue(setting.isFinishing());
			// Activities built separately by Robolectric are not linked, so the settings result is
			// passed to the calculator by hand.
			shadowOf(calc).receiveResult(request.intent, shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
			assertEquals("" + (int) goal, calc.goalPriceButton.getText().toString());
			assertEquals(date.get(Calendar.YEAR) + "/" + (date.get(Calendar.MONTH) + 1) + "/" + date.get(Calendar.DAY_OF_MONTH),
					calc.dateButton.getText().toString());

			int calls = 0;
			for (int i = 0; i < 4; i++) {
				View row = list.getAdapter().getView(i, null, list);
				WarrantQuote quote = (WarrantQuote) WarrantCalcActivity.sortedWarrants.get(i);
				if (quote.getOptionType() != OptionType.CALL)
					continue;
				calls++;
				// Whole days from the chosen date to the quote's unpacked date; integer division
				// drops any part day.
				long left = (DataUtils.unpackDate(quote.getRatio()).getTimeInMillis() - date.getTimeInMillis()) / 86400000L;
				// One day is added so the chosen day itself counts: 30 days left gives a time of
				// 31/365 years.
				double expected = new BlackScholes().price(true, goal, quote.getOpen(), (left + 1) / 365.0, 0.0143, 0.0143, 0.5, quote.getTheta());
				double shown = Double.parseDouble(((TextView) row.findViewById(ViewIds.warrant_calc_item_tv3)).getText().toString());
				// The tolerance is 3% of the expected price plus 0.01, so an expected 2.00 allows
				// ±0.07.
				assertEquals(expected, shown, expected * 0.03 + 0.01);
			}
			// Of the four rows, exactly two must be calls.
			assertEquals(2, calls);
		} finally {
			// The logout and server close run even when an assertion fails.
			Client.logout();
			server.close();
		}
	}

	/**
	 * Sends a press and, 50 ms later, a release at the same point. The main looper is then idled
	 * so the click's handlers run before the caller goes on.
	 */
	private static void tap(float x, float y) {
		long now = SystemClock.uptimeMillis();
		ShadowUiAutomation.injectInputEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		ShadowUiAutomation.injectInputEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Runs up to 300 rounds of 100 ms, about 30 seconds in all. Each round first idles the main
	 * looper so posted UI work runs, then tests the condition.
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
