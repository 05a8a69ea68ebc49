package com.quadetec.android.quadetec.ui.futures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.resources.ViewIds;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** The futures screen the menu opens quotes the first contract group live; its analysis tab prices TSMC's stock futures at their theory value and lists the subjects to pick. */
@RunWith(RobolectricTestRunner.class)
public class FuturesHostTest {

	@Test
	public void quotesAndAnalysesTheStandInsFutures() throws Exception {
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
			// the group's contracts come with its members, asked for after the sector list, as the user can only open what has come
			assertTrue(waitFor(() -> Client.isLoggedIn() && Sector.sectorsById.containsKey(701) && CommodityData.securitiesStore.contains("2330:TW")
					&& CommodityData.securitiesStore.contains("TXF1:TW") && CommodityData.securitiesStore.contains("TXF2:TW")));
			// TSMC, the stock futures' underlying, is not on the watch list: the analysis tab has it quoted

			FutureGroupActivity screen = Robolectric.buildActivity(FutureGroupActivity.class, MainPages.reach(home, MenuFunction.Futures)).setup().get(); // two swipes to the futures and options page: its futures cell
			assertEquals("期貨-台指", ((TextView) screen.findViewById(ViewIds.btntitle)).getText().toString());
			ListView quotes = (ListView) screen.findViewById(ViewIds.mlistview);
			// the group's near and next month contracts, with the stand-in's live prices (the Taiex 22000 carried to the end date)
			assertTrue(waitFor(() -> quotes.getAdapter().getCount() == 2 && price("TXF1:TW") > 0));
			assertTrue(text(quotes.getAdapter().getView(0, null, quotes), ViewIds.wStockName).startsWith("台指期"));
			assertEquals(22000, Float.parseFloat(text(quotes.getAdapter().getView(0, null, quotes), ViewIds.wRefPrice)), 300);
			// the near month's day's high and low: a positive low under the high, both within the day's limits (10%) of the reference
			View near = quotes.getAdapter().getView(0, null, quotes);
			float ref = Float.parseFloat(text(near, ViewIds.wRefPrice)), high = Float.parseFloat(text(near, ViewIds.wheight)), low = Float.parseFloat(text(near, ViewIds.wlow));
			assertTrue(high + " | " + low + " | " + ref, low > 0 && low <= high && Math.abs(high - ref) < ref * 0.1 && Math.abs(low - ref) < ref * 0.1);

			MainPages.click(screen.findViewById(ViewIds.FutureTv2));
			ShadowLooper.idleMainLooper();
			assertTrue(waitFor(() -> ((ListView) screen.findViewById(ViewIds.mlistview)).getAdapter() instanceof FutureAnalysisAdapter));
			ListView rows = (ListView) screen.findViewById(ViewIds.mlistview);
			assertTrue(waitFor(() -> rows.getAdapter().getCount() == 2 && price("CDF1:TW") > 0 && price("CDF2:TW") > 0
					&& !"----".equals(text(rows.getAdapter().getView(1, null, rows), ViewIds.wfuture_theory_price))));
			assertEquals("TSMC", ((TextView) screen.findViewById(ViewIds.btn)).getText().toString());
			for (int i = 0; i < 2; i++) {
				View row = rows.getAdapter().getView(i, null, rows);
				// the stand-in prices each future at cost of carry from TSMC's price: the app's theory value, within the ticks' walk
				assertEquals(Float.parseFloat(text(row, ViewIds.wfuture_value)), Float.parseFloat(text(row, ViewIds.wfuture_theory_price)), 5);
			}
			// the next month's contract carries TSMC's price (shown above the list) longer
			assertTrue(waitFor(() -> Math.abs(price("2330:TW") - Float.parseFloat(((TextView) screen.findViewById(ViewIds.value)).getText().toString())) <= 1.5)); // as the shown price catches up with the last tick
			assertTrue(Float.parseFloat(text(rows.getAdapter().getView(1, null, rows), ViewIds.wfuture_theory_price))
					> Float.parseFloat(text(rows.getAdapter().getView(0, null, rows), ViewIds.wfuture_theory_price)));

			MainPages.click(screen.findViewById(ViewIds.btn));
			ShadowLooper.idleMainLooper();
			ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
			assertEquals(1, choices.getAdapter().getCount());
			assertEquals("TSMC", choices.getAdapter().getItem(0).toString());
		} finally {
			Client.logout();
			server.close();
		}
	}

	private static float price(String key) {
		PortfolioEntry entry = PortfolioManager.symbolCache.get(key);
		return entry == null ? 0 : entry.quoteHolder.getLastPrice();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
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
