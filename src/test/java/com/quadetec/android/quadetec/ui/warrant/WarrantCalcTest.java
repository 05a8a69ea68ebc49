/*
 * Tests the warrant calculator screen under Robolectric against a local quote server, and
 * separately tests the BlackScholes pricer. The screen test points the app's stored server address
 * at the server and logs in a saved account. It then reaches the calculator through the main menu
 * and waits for 2330's four warrants. Next it picks Hon Hai in the commodity selector and waits
 * for that underlying's warrants to take their place. The pricer test prices a call at a known
 * volatility and checks that the implied-volatility solver returns that volatility.
 */
package com.quadetec.android.quadetec.ui.warrant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;
import android.widget.GridView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.warrant.BlackScholes;
import com.quadetec.android.quadetec.data.warrant.WarrantQuote;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.quadetec.ui.commodityselector.Commodityselector_q98;
import com.quadetec.android.resources.ViewIds;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** The warrant calculator screen the menu opens, an underlying picked in its selector, and its Black-Scholes pricing / implied volatility. */
@RunWith(RobolectricTestRunner.class)
public class WarrantCalcTest {

	@Test
	public void screenOpensWithItsColumnsAndGoalPlaceholders() throws Exception {
		// Started on port 0; the port the server reports back is the one written into the app's
		// preferences below.
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			// commit() writes synchronously, so the server address is stored before the home
			// activity is built and starts connecting.
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			AppPreferences.getInstance(context).setNeedToRegister(false); // a returning user: the start shows the main screen
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Activity home = Robolectric.buildActivity(Quadetec.class).setup().get();
			// Login and the 2330 quote arrive on other threads, so they are polled for rather than
			// asserted at once.
			assertTrue(waitFor(() -> Client.isLoggedIn() && CommodityData.securitiesStore.contains("2330:TW")));

			ActivityController<WarrantCalcActivity> controller = Robolectric.buildActivity(WarrantCalcActivity.class, MainPages.reach(home, MenuFunction.Warrant_Calc)).setup();
			WarrantCalcActivity calc = controller.get();
			// The label may be split over two lines, so line breaks are removed before comparing.
			assertEquals("Days left", calc.remainDayView.getText().toString().replace("\n", ""));
			// a goal that is not a number (the "----" placeholder) is refused before any pricing
			assertFalse(calc.startsWithDigit("----"));
			assertTrue(calc.startsWithDigit("12.5"));
			assertTrue(waitFor(() -> calc.sortedWarrants.size() == 4 && calc.goalIvButton.getText().length() > 0)); // 2330's, the goal volatility the first one's

			// another underlying, found in the selector by a typed name: the calculator lists Hon Hai's warrants
			MainPages.click(calc.warrantButton);
			// Pausing and stopping the calculator mirrors it being covered by the selector, which
			// is built from the intent the button just started.
			controller.pause().stop();
			Commodityselector_q98 selector = Robolectric.buildActivity(Commodityselector_q98.class, shadowOf(calc).getNextStartedActivity()).setup().get();
			GridView grid = (GridView) selector.findViewById(ViewIds.gv_commodity);
			MainPages.clickScrolledTo(selector.findViewById(ViewIds.bt_search));
			((EditText) selector.findViewById(ViewIds.autocompletetv)).setText("Hon");
			assertTrue(waitFor(() -> grid.getAdapter().getCount() == 1 && grid.getChildCount() == 1));
			MainPages.clickScrolledTo(grid.getChildAt(0).findViewById(ViewIds.iv_bt));
			// Bringing the calculator back to the front is what makes it show the underlying
			// chosen in the selector.
			controller.restart().resume();
			assertEquals("Hon Hai", calc.warrantButton.getText().toString());
			// The count alone would also match 2330's four warrants, so the first warrant's
			// underlying name is checked too.
			assertTrue(waitFor(() -> calc.sortedWarrants.size() == 4
					&& ((WarrantQuote) calc.sortedWarrants.get(0)).getUnderlying().getName().startsWith("Hon Hai")));
		} finally {
			// Logging out in finally clears Client's static login state even when an assertion
			// fails.
			Client.logout();
			server.close();
		}
	}

	/**
	 * Polls up to 300 times, 100 ms apart, so roughly 30 seconds. Each round first runs pending
	 * main-looper tasks, so UI updates posted from background threads land before the check. It
	 * returns false on timeout, which makes assertTrue fail instead of hanging.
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

	@Test
	public void impliedVolatilityRecoversThePriceVolatility() {
		BlackScholes bs = new BlackScholes();
		// spot 100, strike 95, half a year, 1.43% rate, 30% volatility, ratio 0.1 per warrant
		double price = bs.price(true, 100, 95, 0.5, 0.0143, 0.0143, 0.30, 0.1);
		// A whole-share call at spot 100 and strike 95 is worth about 11 here; the 0.1 ratio
		// brings the warrant to about 1.1, inside the window.
		assertTrue(price > 0.5 && price < 1.5);
		// Feeding the computed price back must return the 0.30 volatility to within 1e-4.
		assertEquals(0.30, bs.impliedVolatility(true, 100, 95, 0.5, 0.0143, 0.1, price, 0), 1e-4);
		// no market price: no volatility
		assertEquals(0.0, bs.impliedVolatility(false, 100, 95, 0.5, 0.0143, 0.1, 0.0, 0), 0.0);
	}
}
