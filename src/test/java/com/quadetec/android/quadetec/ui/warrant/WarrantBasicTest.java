package com.quadetec.android.quadetec.ui.warrant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.warrant.WarrantData;
import com.quadetec.android.quadetec.data.warrant.OptionType;
import com.quadetec.android.quadetec.data.warrant.WarrantQuote;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.util.CalendarView;
import com.quadetec.android.resources.ViewIds;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowUiAutomation;

import quoteserver.QuoteServer;

/** A warrant tapped in the warrant search opens its tabs, whose "Basic" tab shows the warrant's issuer, side, style and underlying from the quote server, and whose news tab is its scenario table on the underlying, evaluated on the date picked in its settings dialog. */
@RunWith(RobolectricTestRunner.class)
public class WarrantBasicTest {

	@Test
	public void basicPageShowsTheWarrantsTerms() throws Exception {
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
			assertTrue(waitFor(() -> Client.isLoggedIn() && CommodityData.securitiesStore.contains("2330:TW")));

			WarrantActivity search = Robolectric.buildActivity(WarrantActivity.class, MainPages.reach(home, MenuFunction.Warrant_Search)).setup().get(); // two swipes to the futures and options page: its warrant cell, then the search's
			ListView list = (ListView) search.warrantView.getMyView().findViewById(ViewIds.warrrant_ListView_new);
			assertTrue(waitFor(() -> list.getAdapter().getCount() == 4));
			WarrantQuote quote = search.warrantView.getWarrant(0);
			MainPages.clickItem(list, 0);
			Intent tabs = shadowOf(search).getNextStartedActivity();
			assertEquals(quote.getUnderlying().getFullCode(), tabs.getStringExtra("Id"));

			// the warrant's tabs on the "Basic" tab ("2:0"), which asks for its quote; once that is in, the user taps "Basic" again
			Activity screen = Robolectric.buildActivity(FragmentTabActivity.class, tabs.putExtra("Location", "2:0")).setup().get();
			String code = PortfolioManager.getCurrentSymbol();
			assertTrue(waitFor(() -> PortfolioManager.symbolCache.get(code) != null && PortfolioManager.symbolCache.get(code).getVolume() != 0));
			MainPages.click(screen.findViewById(ViewIds.basic));
			TextView broker = (TextView) screen.findViewById(ViewIds.warrant_broker);
			assertTrue(waitFor(() -> !"----".equals(broker.getText().toString()) && broker.getText().length() > 0));
			assertEquals(quote.getCategory().getBrokerName(), broker.getText().toString());
			assertEquals(WarrantData.getSide(), ((TextView) screen.findViewById(ViewIds.warrant_callpull)).getText().toString());
			assertEquals(quote.getUnderlying().getName().contains("購") ? "認購" : "認售", WarrantData.getSide());
			assertEquals("歐式", ((TextView) screen.findViewById(ViewIds.warrant_style)).getText().toString());
			assertEquals(CommodityData.securitiesStore.get("2330:TW").getName(), ((TextView) screen.findViewById(ViewIds.warrant_basic_target)).getText().toString());
			// the exercise ratio, as the search list carries it (its theta field, as ChartBase reads it)
			assertEquals("exercise ratio", quote.getTheta(), Float.parseFloat(((TextView) screen.findViewById(ViewIds.warrant_ratio)).getText().toString()), 1e-6);

			// a warrant's news tab is its scenario table: the underlying's name, evaluated today
			View news = screen.findViewById(ViewIds.news);
			screen.findViewById(ViewIds.hsView).scrollTo(news.getLeft(), 0); // the tab strip swiped to the tab
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			MainPages.click(news);
			assertTrue(waitFor(() -> screen.findViewById(ViewIds.edit_ws_evaluationDate) != null
					&& screen.findViewById(ViewIds.edit_ws_evaluationDate).hasOnClickListeners()));
			TextView evaluation = (TextView) screen.findViewById(ViewIds.edit_ws_evaluationDate);
			Calendar today = Calendar.getInstance();
			assertEquals(today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.DAY_OF_MONTH),
					evaluation.getText().toString());
			assertEquals(CommodityData.securitiesStore.get("2330:TW").getName(), ((TextView) screen.findViewById(ViewIds.ws_stock_name)).getText().toString());
			// untyped, the table is filled from 2330's last price and the volatility implied by the warrant's price; its middle
			// cell (that price and volatility, today) is the ratio times Black-Scholes on the list's strike (open) and expiry (ratio)
			TextView cell = (TextView) screen.findViewById(ViewIds.result28);
			assertTrue("table cell " + cell.getText(), waitFor(() -> cell.getText().toString().matches("[0-9.]+")));
			double s = Double.parseDouble(((EditText) screen.findViewById(ViewIds.edit_ws_price)).getText().toString());
			double v = Double.parseDouble(((EditText) screen.findViewById(ViewIds.edit_ws_fluctuation)).getText().toString()) / 100;
			double t = Math.ceil((DataUtils.unpackDate(quote.getRatio()).getTimeInMillis() - today.getTimeInMillis()) / 86400000.0) / 365.0;
			double x = quote.getOpen(), d1 = (Math.log(s / x) + (0.0143 + v * v / 2) * t) / (v * Math.sqrt(t)), d2 = d1 - v * Math.sqrt(t);
			double call = s * cdf(d1) - x * Math.exp(-0.0143 * t) * cdf(d2);
			double expected = quote.getTheta() * (quote.getOptionType() == OptionType.CALL ? call : call - s + x * Math.exp(-0.0143 * t));
			assertEquals("cell at " + s + ", " + v, expected, Double.parseDouble(cell.getText().toString()), 0.01 + expected / 100);
			// its date field opens the settings dialog, whose calendar is scrolled to 30 days ahead (the week before its week
			// on top) and the day tapped in the second row; OK: the date field reads that day
			MainPages.click(evaluation);
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // laid out for the next tap
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			ShadowLooper.idleMainLooper();
			Calendar date = Calendar.getInstance();
			date.add(Calendar.DATE, 30);
			CalendarView days = (CalendarView) dialog.findViewById(ViewIds.warrant_setting_calendar);
			((ListView) days.getChildAt(0)).setSelection(days.getWeeksSinceMinDate(date) - 1);
			ShadowLooper.idleMainLooper();
			int[] at = new int[2];
			days.getLocationOnScreen(at);
			tap(at[0] + days.getWidth() * (2 * date.get(Calendar.DAY_OF_WEEK) - 1) / 14, at[1] + days.getHeight() * 3 / 12);
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // laid out for the next tap
			MainPages.click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE)); // labelled OK
			ShadowLooper.idleMainLooper();
			assertEquals(date.get(Calendar.YEAR) + "-" + (date.get(Calendar.MONTH) + 1) + "-" + date.get(Calendar.DAY_OF_MONTH),
					evaluation.getText().toString());
			// a volatility or price typed with a second dot is refused: its box is emptied
			EditText volatility = (EditText) screen.findViewById(ViewIds.edit_ws_fluctuation), price = (EditText) screen.findViewById(ViewIds.edit_ws_price);
			volatility.setText("30..5");
			assertEquals("", volatility.getText().toString());
			price.setText("600.5.");
			assertEquals("", price.getText().toString());
		} finally {
			Client.logout();
			server.close();
		}
	}

	private static void tap(float x, float y) {
		long now = SystemClock.uptimeMillis();
		ShadowUiAutomation.injectInputEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		ShadowUiAutomation.injectInputEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		ShadowLooper.idleMainLooper();
	}

	/** Standard normal distribution (Abramowitz-Stegun 7.1.26 for erf). */
	private static double cdf(double z) {
		double k = 1 / (1 + 0.3275911 * Math.abs(z) / Math.sqrt(2));
		double erf = 1 - k * (0.254829592 + k * (-0.284496736 + k * (1.421413741 + k * (-1.453152027 + k * 1.061405429)))) * Math.exp(-z * z / 2);
		return z >= 0 ? (1 + erf) / 2 : (1 - erf) / 2;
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
