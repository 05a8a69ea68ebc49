package com.quadetec.android.quadetec.ui.stockmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.portfolio.TradeAction;
import com.quadetec.android.quadetec.data.portfolio.TradeManager;
import com.quadetec.android.quadetec.data.portfolio.TradeSummaryStore;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.quadetec.ui.watchlist.WatchListConditionStore;
import com.quadetec.android.resources.ViewIds;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** The holdings book the menu opens shows a long position at the live price from the quote server, with its P/L. */
@RunWith(RobolectricTestRunner.class)
public class HoldingsBookTest {

	@Test
	public void bookShowsThePositionAtTheLivePriceWithItsGain() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			Quadetec.setProduct("QUADETEC_APP"); // the edition whose main screen lists the positions (page 1)
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			AppPreferences.getInstance(context).setNeedToRegister(false); // a returning user: the start shows the main screen
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Activity home = Robolectric.buildActivity(Quadetec.class).setup().get();
			assertTrue(waitFor(() -> Client.isLoggedIn() && CommodityData.securitiesStore.contains("2330:TW")));
			// 2330 watched in the first group and on the long action list; held: 2 lots at 500 after a deposit of 2,000,000
			PortfolioManager.portfolios.get(0).addItem("2330:TW");
			new WatchListConditionStore(context, "db_NotifyAndAlertCondition").setAction("2330:TW", 1);
			StockRecord quote = PortfolioManager.symbolCache.get("2330:TW").quoteHolder;
			assertTrue(waitFor(() -> quote.getClosePrice() > 0 || quote.getRefClose() > 0));
			new TradeManager(context, "stockmanage_details", 0).addTrade(DataUtils.packDate(2026, 1, 5), null, TradeAction.Cash, 0, 2000000d);
			new TradeSummaryStore(context, "stockmanage_sum", 0).insertSummaryBatch("2330:TW", 2, 500.0, 0, 0, 0);
			bookShortSide(context);

			StockManage_portfolio_managementV2 book;
			float seen;
			do { // the page reads the live price once for its sum and once for the row: a tick between them opens it again
				seen = quote.getClosePrice();
				book = Robolectric // next: the decision page's positions cell
						.buildActivity(StockManage_portfolio_managementV2.class, MainPages.reach(home, MenuFunction.Portfolio)).setup().get();
			} while (quote.getClosePrice() != seen);

			assertEquals(1, book.listAdapter.getCount());
			Map row = (Map) book.holdings.get(0);
			double price = (Double) row.get("closePrice");
			assertEquals(585.0, price, 60.0); // the stand-in's 2330 around its reference price
			int shares = Quadetec.isTaiwanRegion() ? 2000 : 2;
			assertEquals((price - 500.0) * shares, (Double) row.get("gain_cash"), 0.01);
			assertEquals(500.0 * shares, (Double) row.get("total"), 0.01);
			String unrealized = ((TextView) book.portfolioPage.getView().findViewById(ViewIds.view_textView10)).getText().toString();
			assertEquals((price - 500.0) * shares, Double.parseDouble(unrealized.replace("$", "").replace(",", "")), shares * 1.0);

			// the short side's remainder: deposits and deals give 2,500,000 + 28,000 - 605,000
			MainPages.click(book.portfolioPage.getView().findViewById(ViewIds.bt_zero));
			assertEquals("$1,923,000", ((TextView) book.portfolioPage.getView().findViewById(ViewIds.view_textView16)).getText().toString());
		} finally {
			Client.logout();
			server.close();
			Quadetec.setProduct("Q98_K_TW");
		}
	}

	/**
	 * The short side: 2,500,000 deposited; short 2 lots at 612 and 1 at 605, 2 covered at 598; the summary keeps the lot at
	 * 605 open, as the deal screen books it. Its remainder is 2,500,000 + 28,000 - 605,000.
	 */
	static void bookShortSide(Context context) {
		TradeManager shorts = new TradeManager(context, "stockmanage_details", 1);
		shorts.addTradeAt(DataUtils.packDate(2026, 1, 5), null, TradeAction.Cash, 0, 2500000d, 1L); // each its own timestamp, the rows' key
		shorts.addTradeAt(DataUtils.packDate(2026, 1, 6), "2330:TW", TradeAction.Short, 2, 612.0, 2L);
		shorts.addTradeAt(DataUtils.packDate(2026, 1, 7), "2330:TW", TradeAction.Short, 1, 605.0, 3L);
		shorts.addTradeAt(DataUtils.packDate(2026, 1, 8), "2330:TW", TradeAction.Cover, 2, 598.0, 4L);
		new TradeSummaryStore(context, "stockmanage_sum", 1).insertSummaryBatch("2330:TW", 1, 605.0, 2, 612.0, 598.0);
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
