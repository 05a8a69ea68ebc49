package com.quadetec.android.quadetec.ui.stockmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.portfolio.TradeAction;
import com.quadetec.android.quadetec.data.portfolio.TradeManager;
import com.quadetec.android.quadetec.data.portfolio.TradeSummaryStore;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.quadetec.ui.Q98.menu.Q98MenuConfig;
import com.quadetec.android.quadetec.ui.watchlist.WatchListConditionStore;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import quoteserver.QuoteServer;

/** A book row opens the symbol's trade details; its chart jump, a paid right, answers the free account with the no-authority notice; a short deal that a later one rests on is kept, and the cash screen offered on the short book. */
@RunWith(RobolectricTestRunner.class)
public class TradeDetailsTest {

	@Test
	public void bookRowOpensTheSymbolsTradesAndTheChartJumpIsRefused() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Activity home = Robolectric.buildActivity(Quadetec.class).setup().get();
			assertTrue(waitFor(() -> Client.isLoggedIn() && CommodityData.securitiesStore.contains("2330:TW")));
			// two buys of 2330 in the long book: 1 lot at 500 and 2 lots at 520; each trade gets its own
			// timestamp (the table's key), as trades entered one by one do: addTrade stamps the current
			// millisecond, and a second trade stored in the same millisecond is refused
			PortfolioManager.portfolios.get(0).addItem("2330:TW");
			new WatchListConditionStore(context, "db_NotifyAndAlertCondition").setAction("2330:TW", 1);
			TradeManager deals = new TradeManager(context, "stockmanage_details", 0);
			long entered = System.currentTimeMillis();
			deals.addTradeAt(DataUtils.packDate(2026, 1, 5), null, TradeAction.Cash, 0, 2000000d, entered);
			deals.addTradeAt(DataUtils.packDate(2026, 1, 6), "2330:TW", TradeAction.Buy, 1, 500.0, entered + 1);
			deals.addTradeAt(DataUtils.packDate(2026, 1, 7), "2330:TW", TradeAction.Buy, 2, 520.0, entered + 2);
			new TradeSummaryStore(context, "stockmanage_sum", 0).insertSummaryBatch("2330:TW", 3, 1540.0 / 3, 0, 0, 0);
			// the short side (2330 on the short action list too): 100,000 deposited; 1 lot shorted at 90, covered, and
			// shorted again
			new WatchListConditionStore(context, "db_NotifyAndAlertCondition").setAction("2330:TW", 2);
			TradeManager shorts = new TradeManager(context, "stockmanage_details", 1);
			shorts.addTradeAt(DataUtils.packDate(2026, 2, 2), null, TradeAction.Cash, 0, 100000d, entered + 3);
			shorts.addTradeAt(DataUtils.packDate(2026, 2, 3), "2330:TW", TradeAction.Short, 1, 90.0, entered + 4);
			shorts.addTradeAt(DataUtils.packDate(2026, 2, 4), "2330:TW", TradeAction.Cover, 1, 90.0, entered + 5);
			shorts.addTradeAt(DataUtils.packDate(2026, 2, 5), "2330:TW", TradeAction.Short, 1, 90.0, entered + 6);
			new TradeSummaryStore(context, "stockmanage_sum", 1).insertSummaryBatch("2330:TW", 1, 90.0, 1, 90.0, 90.0);

			Q98MenuConfig.launchItem(home, MenuFunction.Portfolio); // the editions showing it give all users the chart jump (Quadetec), count shares (US) or log in with a hidden account (tips)
			StockManage_portfolio_managementV2 book = Robolectric
					.buildActivity(StockManage_portfolio_managementV2.class, shadowOf(home).getNextStartedActivity()).setup().get();
			ListView list = (ListView) book.portfolioPage.getView().findViewById(ViewIds.mlistview);
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the list shows its row
			View row = list.getChildAt(0);
			MainPages.click(row.findViewById(ViewIds.stockmanage_portfolio_management_i));
			StockManage_details_managementV2 details = Robolectric
					.buildActivity(StockManage_details_managementV2.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity())
					.setup().get();
			assertEquals(2, details.detailsView.rows.size()); // newest first
			assertEquals(520.0, (Double) ((Map) details.detailsView.rows.get(0)).get("price"), 0.001);
			assertEquals(500.0, (Double) ((Map) details.detailsView.rows.get(1)).get("price"), 0.001);
			assertEquals(1040000.0, (Double) ((Map) details.detailsView.rows.get(0)).get("amount"), 0.001); // 2 lots of 1,000 at 520

			MainPages.click(row.findViewById(ViewIds.stockmanage_portfolio_management_k)); // trades on the stock's chart tab
			ShadowLooper.idleMainLooper();
			TextView notice = (TextView) ShadowToast.getLatestToast().getView().findViewById(ViewIds.message);
			assertEquals(context.getString(ResourceIds2.consult_no_authority), notice.getText().toString());

			// the short side: without the cover the second short (5 February) would leave the book short, so removing the
			// cover is refused and the refusal's button opens the cash screen at that date on the short side's book (1)
			MainPages.click(book.portfolioPage.getView().findViewById(ViewIds.bt_zero));
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the list shows its row
			MainPages.click(list.getChildAt(0).findViewById(ViewIds.stockmanage_portfolio_management_i));
			StockManage_details_managementV2 shortDetails = Robolectric
					.buildActivity(StockManage_details_managementV2.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity())
					.setup().get();
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the list shows its rows, newest first
			ListView shortRows = shortDetails.detailsView.listView;
			MainPages.click(shortRows.getChildAt(1).findViewById(ViewIds.stockmanage_details_Remove)); // the cover
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // laid out for the next tap
			MainPages.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE)); // remove
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // laid out for the next tap
			MainPages.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL));
			Intent cash = shadowOf(shortDetails).getNextStartedActivity();
			assertEquals(5, cash.getIntExtra("day", -1));
			assertEquals(1, cash.getIntExtra("add", -1));
		} finally {
			Client.logout();
			server.close();
		}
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
