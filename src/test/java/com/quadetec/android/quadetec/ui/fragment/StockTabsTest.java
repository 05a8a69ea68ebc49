/*
 * Logs in directly through Client before any activity exists. It then walks the quote screens as a
 * user would: the stock market page, the first index group, and the third row of that group's
 * list, ending on the stock tab screen. Robolectric records started activities instead of
 * launching them, so each next screen is built from the intent its predecessor recorded. The final
 * asserts check the current symbol held by PortfolioManager and the three header texts.
 */
package com.quadetec.android.quadetec.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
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
import com.quadetec.android.quadetec.ui.viewpager.QuotationWatchListActivity;
import com.quadetec.android.quadetec.ui.viewpager.StockQuotationActivity;
import com.quadetec.android.resources.ViewIds;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** A quote row of a sector list opens the stock tabs on that stock, its name, code and quote on the tab header. */
@RunWith(RobolectricTestRunner.class)
public class StockTabsTest {

	@Test
	public void quoteRowOpensStockTabs() throws Exception {
		// The server is started outside the try, so if start throws there is nothing to log out of
		// or close.
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			AppPreferences.getInstance(context).setNeedToRegister(false); // a returning user: the start shows the main screen
			// Clears any server choice left by an earlier run before the demo account and password
			// are saved. startConnect(true) then begins the login.
			Client.resetToDefaultServer();
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Client.startConnect(true);
			assertTrue(waitFor(() -> Client.isLoggedIn() && CommodityData.securitiesStore.contains("2330:TW")));

			Activity home = Robolectric.buildActivity(Quadetec.class).setup().get();
			StockQuotationActivity quotes = Robolectric.buildActivity(StockQuotationActivity.class, MainPages.reach(home, MenuFunction.Stocks_market)).setup().get(); // a swipe to the stock market page: its lists cell
			// This wait only checks that Sector holds codes. The rows themselves appear after the
			// onMarket tap and the looper idle that follow.
			assertTrue(waitFor(() -> !Sector.getSelectedCodes().isEmpty())); // the index group's members arrive
			MainPages.click(quotes.findViewById(ViewIds.onMarket)); // "listed" again shows them
			ShadowLooper.idleMainLooper();
			ListView index = (ListView) quotes.findViewById(ViewIds.mlistview);
			// Row 0 of the index list is the group whose member list must have exactly three rows
			// below.
			MainPages.clickItem(index, 0);
			QuotationWatchListActivity sector = Robolectric.buildActivity(QuotationWatchListActivity.class,
					shadowOf(quotes).getNextStartedActivity()).setup().get();
			ListView rows = (ListView) sector.findViewById(ViewIds.mlistview);
			// Waiting for the exact count of 3 makes index 2 in the next click a valid row.
			assertTrue(waitFor(() -> rows.getAdapter().getCount() == 3));

			// the TSMC row opens the stock tabs (FragmentTabActivity) on TSMC
			MainPages.clickItem(rows, 2);
			// The tab screen is built from the intent the sector list recorded on the row tap. The
			// current symbol is checked only after this build has run.
			FragmentTabActivity tabs = Robolectric.buildActivity(FragmentTabActivity.class, shadowOf(sector).getNextStartedActivity()).setup().get();
			assertEquals("2330:TW", PortfolioManager.getCurrentSymbol());
			assertEquals("TSMC", ((TextView) tabs.findViewById(ViewIds.stock_name)).getText().toString());
			assertEquals("2330", ((TextView) tabs.findViewById(ViewIds.stock_id)).getText().toString());
			// stock_name_hor joins the two fields above as the name followed by the code in
			// parentheses.
			assertEquals("TSMC (2330)", ((TextView) tabs.findViewById(ViewIds.stock_name_hor)).getText().toString());
		} finally {
			Client.logout();
			server.close();
		}
	}

	/**
	 * Polls like the other helpers but idles the main looper without moving its clock. It makes up
	 * to 300 checks with 100 ms real sleeps between them and returns false on timeout.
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
