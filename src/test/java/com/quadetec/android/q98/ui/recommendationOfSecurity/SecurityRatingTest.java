/*
 * Runs the security-rating screen against a local quote server. The stored demo account logs in
 * and sector 650 must be known before the menu item launches the screen. The screen must show its
 * default period and refuse a search with a toast while no stock is chosen. The commodity picker
 * is then opened in mode 8 and driven by hand: search, type the code, tap the single result. Its
 * result code is passed back, after which the screen shows the stock and lists one rating. Login
 * state and sectors are static, so finally logs out as well as closing the server.
 */
package com.quadetec.android.q98.ui.recommendationOfSecurity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.quadetec.ui.Q98.menu.Q98MenuConfig;
import com.quadetec.android.quadetec.ui.commodityselector.Commodityselector_q98;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import quoteserver.QuoteServer;

/** The security ratings take their options from the stand-in, refuse a query without a stock, and list the ratings of a picked stock. */
@RunWith(RobolectricTestRunner.class)
public class SecurityRatingTest {

	@Test
	public void listsTheRatingsOfAPickedStock() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Quadetec.startUpdateThread(context);
		QuoteServer server = QuoteServer.start(0);
		try {
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			AppPreferences.getInstance(context).setNeedToRegister(false);
			// The account and password are saved before the main activity is built, so its start
			// logs in with them.
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Activity home = Robolectric.buildActivity(Quadetec.class).setup().get();
			// The menu launch waits for both the login and sector 650 in the static sector map.
			assertTrue(waitFor(() -> Client.isLoggedIn() && Sector.sectorsById.containsKey(650)));

			// launchItem only starts an activity from home; that intent is taken from the shadow
			// and built by hand.
			Q98MenuConfig.launchItem(home, MenuFunction.Brokerage_rating); // no page or sub-menu offers Brokerage_rating (no Q98MenuConfig list holds it)
			ActivityRecommendationOfSecurity ratings = Robolectric
					.buildActivity(ActivityRecommendationOfSecurity.class, shadowOf(home).getNextStartedActivity()).setup().get();
			Button date = (Button) ratings.findViewById(ViewIds.selectDate);
			// The period button's text arrives asynchronously, so it is polled.
			assertTrue(waitFor(() -> "1 month".equals(date.getText().toString())));

			// No stock is chosen yet, so the search must show the error_tip toast, which is read
			// at once without waiting.
			MainPages.click(ratings.findViewById(ViewIds.search));
			TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(ViewIds.message);
			assertEquals(context.getString(ResourceIds2.error_tip), toast.getText().toString());

			// The stock name opens the picker (mode 8); TSMC is found by its code.
			MainPages.click(ratings.findViewById(ViewIds.targetName));
			// The picker is started for a result; the same intent is reused in receiveResult so
			// the request code matches.
			Intent toPicker = shadowOf(ratings).getNextStartedActivityForResult().intent;
			assertEquals(8, toPicker.getIntExtra("mode", 0));
			Commodityselector_q98 selector = Robolectric.buildActivity(Commodityselector_q98.class, toPicker).setup().get();
			MainPages.click(selector.findViewById(ViewIds.bt_search));
			((EditText) selector.findViewById(ViewIds.autocompletetv)).setText("2330");
			GridView results = (GridView) selector.findViewById(ViewIds.gv_commodity);
			// The search answer is asynchronous; typing the code must narrow the grid to exactly
			// one item.
			assertTrue(waitFor(() -> results.getAdapter().getCount() == 1));
			ShadowLooper.idleMainLooper(); // the result grid laid out
			// getChildAt(0) returns a view only after the layout pass run just above.
			MainPages.click(results.getChildAt(0).findViewById(ViewIds.iv_bt));
			// Idling with a one-second duration also runs tasks posted with delays up to a second.
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			// Robolectric does not route results between separately built activities, so the
			// result is delivered by hand with null data. The name shown afterwards must therefore
			// come from somewhere other than the result intent.
			shadowOf(ratings).receiveResult(toPicker, shadowOf(selector).getResultCode(), null);

			// The picked stock's name and code are shown joined, with no separator.
			assertEquals("TSMC2330", ((TextView) ratings.findViewById(ViewIds.targetName)).getText().toString());
			MainPages.click(ratings.findViewById(ViewIds.search));
			ListView list = (ListView) ratings.findViewById(ViewIds.recommendation_lv);
			assertTrue(waitFor(() -> list.getAdapter().getCount() == 1));
			// Each row's tag holds a RecommendationRowHolder; cells[4] is the value compared as
			// text.
			RecommendationRowHolder row = (RecommendationRowHolder) list.getAdapter().getView(0, null, list).getTag();
			assertEquals("643.5", row.cells[4].getText().toString());
		} finally {
			// Logging out even on failure keeps the static login from leaking into later tests.
			Client.logout();
			server.close();
		}
	}

	/**
	 * The same polling as elsewhere: 300 tries with 100 ms sleeps, about 30 seconds, and false on
	 * timeout.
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
