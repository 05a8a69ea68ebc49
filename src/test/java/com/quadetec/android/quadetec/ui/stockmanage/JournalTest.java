/*
 * Runs a US edition against a local quote server that also answers the token login. It seeds the
 * long book with a deposit, a 2-share buy at 500 and the matching summary row, then sells both
 * shares at 600 through the action plan's sell button and the deal screen's confirm dialog. It
 * then checks the book row's button words, the journal's single record with its realised fields,
 * and that the record's Details button opens the sale's deals. The finally block logs out, stops
 * the server and restores the default edition.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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
import com.quadetec.android.quadetec.data.portfolio.TradeAction;
import com.quadetec.android.quadetec.data.portfolio.TradeManager;
import com.quadetec.android.quadetec.data.portfolio.TradeSummaryStore;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.quadetec.ui.watchlist.Q98_ActionPlan;
import com.quadetec.android.quadetec.ui.watchlist.WatchListConditionStore;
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

import quoteserver.QuoteServer;

/** A sale of a held position from the action list shows in the trade journal with its realised gain. */
@RunWith(RobolectricTestRunner.class)
public class JournalTest {

	@Test
	public void aSaleShowsInTheJournalWithItsGain() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			Quadetec.setProduct("DIVERGENCE_TRADER_US"); // a US edition whose decision icons hold the action watch list and the journal
			// The auth_url points the token login at the same local server as the quotes.
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port)
					.putString("auth_url", "http://127.0.0.1:" + server.port + "/auth2/token").commit(); // its login (V2)
			AppPreferences.getInstance(context).setNeedToRegister(false);
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Activity home = Robolectric.buildActivity(Quadetec.class).setup().get();
			// The symbol must be in the securities store before it is added to a portfolio; the
			// wait gives up after about 30 seconds.
			assertTrue(waitFor(() -> Client.isLoggedIn() && CommodityData.securitiesStore.contains("GOOG:US")));
			// GOOG on the long action list; the book holds 2 shares bought at 500 after a deposit
			PortfolioManager.portfolios.get(0).addItem("GOOG:US");
			new WatchListConditionStore(context, "db_NotifyAndAlertCondition").setAction("GOOG:US", 1);
			// Index 0 is the long book; the deposit gives the buy and the later sale a cash
			// balance.
			TradeManager deals = new TradeManager(context, "stockmanage_details", 0);
			deals.addTrade(DataUtils.packDate(2026, 1, 5), null, TradeAction.Cash, 0, 2000000d);
			deals.addTrade(DataUtils.packDate(2026, 1, 6), "GOOG:US", TradeAction.Buy, 2, 500.0);
			// Trade rows and the summary are written separately, so both are seeded to give a held
			// position of 2 at an average of 500.
			new TradeSummaryStore(context, "stockmanage_sum", 0).insertSummaryBatch("GOOG:US", 2, 500.0, 0, 0, 0);
			StockManage_portfolio_managementV2 book = Robolectric // the positions cell: the GOOG row's buttons worded (none outside Taiwan and China)
					.buildActivity(StockManage_portfolio_managementV2.class, MainPages.reach(home, MenuFunction.Portfolio)).setup().get();
			// Idling lets the list lay out its child rows; before that, getChildAt(0) has no row
			// to return.
			ShadowLooper.idleMainLooper();
			View held = book.portfolioPage.listView.getChildAt(0);
			assertEquals("Details Chart Notes", word(held, ViewIds.stockmanage_portfolio_management_i) + " "
					+ word(held, ViewIds.stockmanage_portfolio_management_k) + " " + word(held, ViewIds.stockmanage_portfolio_management_g));

			Q98_ActionPlan plan = Robolectric.buildActivity(Q98_ActionPlan.class, MainPages.reach(home, MenuFunction.Action)).setup().get(); // next: the decision page's action cell
			ListView list = (ListView) plan.findViewById(ViewIds.mlistview);
			// Up to 50 rounds, each advancing the main looper 500 ms and sleeping 100 ms, until
			// the first row's sell button shows. There is no assertion on timeout; the click below
			// then acts on whatever row is present.
			for (int i = 0; i < 50 && !(list.getChildCount() > 0 && list.getChildAt(0).findViewById(ViewIds.item_trade2).isShown()); i++) {
				ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS); // the plan list shows its rows, the held one with its sell button
				Thread.sleep(100);
			}
			// The sell button sits in the row's scrolled columns, hence clickScrolledTo rather
			// than a plain click.
			MainPages.clickScrolledTo(list.getChildAt(0).findViewById(ViewIds.item_trade2)); // sell
			StockManage_addPortfolioV2 deal = Robolectric
					.buildActivity(StockManage_addPortfolioV2.class, shadowOf(plan).getNextStartedActivity()).setup().get();
			((EditText) deal.findViewById(ViewIds.edit_count)).setText("2");
			((EditText) deal.findViewById(ViewIds.edit_price)).setText("600");
			MainPages.click(deal.findViewById(ViewIds.button3));
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // laid out for the next tap
			// The confirm button opens a dialog, and only its positive button books the sale.
			MainPages.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
			ShadowLooper.idleMainLooper();
			// A finishing deal screen shows the sale was accepted and the screen closed.
			assertTrue(deal.isFinishing());

			StockManage_performance_managementV2 journal = Robolectric
					.buildActivity(StockManage_performance_managementV2.class, MainPages.reach(home, MenuFunction.journal)).setup().get(); // its journal cell
			// records is static on the journal class, filled when the journal builds; the one sale
			// yields one record.
			assertEquals(1, StockManage_performance_managementV2.records.size());
			Map sale = (Map) StockManage_performance_managementV2.records.get(0);
			assertEquals("GOOG:US", sale.get("symbol"));
			// The expected 2 boxes to an Integer, so the record must hold an Integer, not a Long.
			assertEquals(2, sale.get("realizedVolume"));
			assertEquals(500.0, (Double) sale.get("realizedCost"), 0.001);
			assertEquals(600.0, (Double) sale.get("realizedSellPrice"), 0.001);
			// gain_cash is stored as text with two decimals: (600 - 500) x 2 = 200 becomes
			// "200.00".
			assertEquals("200.00", sale.get("gain_cash")); // (600 - 500) x 2 shares
			ListView rows = journal.performanceView.listView;
			assertEquals(1, rows.getAdapter().getCount());
			// Idling lays out the row so getChildAt(0) returns it with its button words set.
			ShadowLooper.idleMainLooper(); // the row shown, with its three buttons' words (they had none outside Taiwan and China)
			assertEquals("Details", word(rows.getChildAt(0), ViewIds.stockmanage_portfolio_management_i));
			assertEquals("Chart", word(rows.getChildAt(0), ViewIds.stockmanage_portfolio_management_k));
			assertEquals("Notes", word(rows.getChildAt(0), ViewIds.stockmanage_portfolio_management_g));
			MainPages.clickScrolledTo(rows.getChildAt(0).findViewById(ViewIds.stockmanage_portfolio_management_i)); // Details (in the row's scrolled columns): the sale's deals
			StockManage_details_management_performanceV2 details = Robolectric.buildActivity(
					StockManage_details_management_performanceV2.class, shadowOf(journal).getNextStartedActivity()).setup().get();
			ShadowLooper.idleMainLooper();
			// The details row shows the symbol without its market suffix.
			assertEquals("GOOG", word(details.performanceView.listView.getChildAt(0), ViewIds.stockmanage_details_symbol));
		} finally {
			Client.logout();
			server.close();
			// Restores the default edition so later tests in this process start from it.
			Quadetec.setProduct("Q98_K_TW");
		}
	}

	/**
	 * Reads the text of the view with the given id inside a row; the cast fails if that view is
	 * not a TextView.
	 */
	private static String word(View row, int button) {
		return ((TextView) row.findViewById(button)).getText().toString();
	}

	/**
	 * Polls up to 300 times with 100 ms sleeps, about 30 seconds, idling the main looper each
	 * round, and returns false on timeout.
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
