package com.quadetec.android.quadetec.ui.watchlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.data.tick.TickView;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.resources.ViewIds;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;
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

/** The watch list's quotes update live from the quote server; switch group, sort by price, long-press opens the stock tabs. */
@RunWith(RobolectricTestRunner.class)
public class WatchlistTest {

	@Test
	public void quotesUpdateLiveAcrossGroupSwitchSortAndLongPress() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			AppPreferences.getInstance(context).setNeedToRegister(false); // a returning user: the start shows the main screen
			Client.resetToDefaultServer();
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Client.startConnect(true);
			// logged in and the sector list (which makes the symbols known) has arrived; the user picks two groups
			assertTrue(waitFor(() -> Client.isLoggedIn() && Sector.sectorsById.containsKey(650)));
			// and the listed stocks' names (the sector members the app asks for after the list) are in
			assertTrue(waitFor(() -> CommodityData.securitiesStore.get("2317:TW") != null && "Hon Hai".equals(CommodityData.securitiesStore.get("2317:TW").getName())));
			PortfolioManager.portfolios.get(0).addItem("2317:TW");
			PortfolioManager.portfolios.get(0).addItem("2330:TW");
			PortfolioManager.portfolios.get(1).addItem("2330:TW");

			Activity home = Robolectric.buildActivity(Quadetec.class).setup().get();
			PortfolioActivity screen = Robolectric.buildActivity(PortfolioActivity.class, MainPages.reach(home, MenuFunction.Watch_list)).setup().get(); // the home's watch-list button
			ListView list = (ListView) screen.findViewById(ViewIds.watchlist_1c1r_ListView);

			MainPages.click(screen.findViewById(ViewIds.portflio_name)); // group 2: 2330 only (reference 585.00)
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // laid out for the next tap
			MainPages.clickItem(ShadowAlertDialog.getLatestAlertDialog().getListView(), 2);
			assertEquals(1, list.getAdapter().getCount());
			String first = cell(list, 0, ViewIds.WL2_TextView04);
			assertTrue(price(list, 0) > 500);
			assertTrue(waitFor(() -> !cell(list, 0, ViewIds.WL2_TextView04).equals(first))); // the next tick

			MainPages.click(screen.findViewById(ViewIds.portflio_name)); // group 1, in the order added
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // laid out for the next tap
			MainPages.clickItem(ShadowAlertDialog.getLatestAlertDialog().getListView(), 1);
			assertEquals(2, list.getAdapter().getCount());
			assertTrue(price(list, 0) < 200 && price(list, 1) > 500); // 2317 (104.50), then 2330
			// page 1's header labels each stand over their own row cell: bid, ask, last and the sort column
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the rows laid out
			int[][] columns = { { ViewIds.watchlist_1c1r_TitleTextView02, ViewIds.WL2_TextView02 }, { ViewIds.watchlist_1c1r_TitleTextView03, ViewIds.WL2_TextView03 },
					{ ViewIds.watchlist_1c1r_TitleTextView04, ViewIds.WL2_TextView04 }, { ViewIds.watchlist_1c1r_TitleTextView09, ViewIds.WL2_TextView09 } };
			for (int[] column : columns)
				assertEquals(span(list.getChildAt(0).findViewById(column[1])), span(screen.findViewById(column[0])));

			MainPages.click(screen.findViewById(ViewIds.watchlist_1c1r_TitleTextView09)); // sort by price, highest first
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // laid out for the next tap
			ListView sorts = (ListView) ((ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getChildAt(0);
			MainPages.clickItem(sorts, 8);
			assertEquals("Price", ((TextView) screen.findViewById(ViewIds.watchlist_1c1r_TitleTextView09)).getText().toString());
			assertTrue(price(list, 0) > 500 && price(list, 1) < 200);

			// the title row steps to page 2: the day's high and low (2330 first), a positive low under the high, both
			// within the day's limits (10%) of the last trade
			double last = price(list, 0);
			MainPages.click(screen.findViewById(ViewIds.watchlist_titlie_field));
			assertEquals("Watch List title high", ((TextView) screen.findViewById(ViewIds.watchlist_1c1r_TitleTextView02)).getText().toString());
			String high = cell(list, 0, ViewIds.WL2_TextView02), low = cell(list, 0, ViewIds.WL2_TextView03);
			assertTrue(high + " | " + low, !"----".equals(high) && !"----".equals(low));
			assertTrue(high + " | " + low + " | " + last, number(low) > 0 && number(low) <= number(high)
					&& Math.abs(number(high) - last) < last * 0.1 && Math.abs(number(low) - last) < last * 0.1);

			// page 3: 2330's tick volume (StockRecord.volume, the price tick's match volume) is its last listed trade's own volume, the last
			// row of its tick list (the trades the quote status names, then the live ones)
			MainPages.click(screen.findViewById(ViewIds.watchlist_titlie_field));
			assertEquals("Watch List title Volume", ((TextView) screen.findViewById(ViewIds.watchlist_1c1r_TitleTextView04)).getText().toString());
			StockRecord tsmc = PortfolioManager.symbolCache.get("2330:TW").quoteHolder;
			Set<String> seen = new TreeSet<>();
			boolean matched = waitFor(() -> {
				String shown = cell(list, 0, ViewIds.WL2_TextView04);
				List<?> trades = tsmc.getItemsSynced();
				long lastVolume = trades.size() > 90 ? ((TickView) trades.get(trades.size() - 1)).getVolume() : -1;
				seen.add(shown + " (last trade " + lastVolume + ")");
				return !"----".equals(shown) && number(shown) == lastVolume;
			});
			assertTrue(seen.toString(), matched);

			list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(1, null, list), 1, 1);
			Intent tabs = shadowOf(screen).getNextStartedActivity();
			assertEquals(FragmentTabActivity.class.getName(), tabs.getComponent().getClassName());
			assertEquals("2317:TW", tabs.getStringExtra("Id"));
			assertTrue(MainPages.longClickItem(list, 1)); // the long press is taken whole: the finger's lift opens no second stock tabs
		} finally {
			Client.logout();
			server.close();
		}
	}

	private static String span(View view) {
		int[] at = new int[2];
		view.getLocationOnScreen(at);
		return at[0] + "-" + (at[0] + view.getWidth());
	}

	private static double price(ListView list, int row) {
		return number(cell(list, row, ViewIds.WL2_TextView04));
	}

	private static double number(String text) {
		return Double.parseDouble(text.replace(",", ""));
	}

	private static String cell(ListView list, int row, int id) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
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
