package com.quadetec.android.quadetec.ui.stockmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.quadetec.ui.Q98.menu.Q98MenuConfig;
import com.quadetec.android.resources.ViewIds;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** A buy entered in Taiwan stock management shows on its positions tab at the live price with its gain, and in its details; the cash ledger lists the start cash. */
@RunWith(RobolectricTestRunner.class)
public class TaiwanStockManageTest {

	@Test
	public void aBuyShowsAsAPositionAtTheLivePrice() throws Exception {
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
			PortfolioManager.portfolios.get(0).addItem("2330:TW"); // watched, so its quote is live
			StockRecord quote = PortfolioManager.symbolCache.get("2330:TW").quoteHolder;
			assertTrue(waitFor(() -> quote.getClosePrice() > 0));

			Q98MenuConfig.launchItem(home, MenuFunction.StockManagement); // only the strategy edition shows it (page 1), and its account is a hidden string: no login on the stand-in
			ActivityController<StockManage_zh_tw_Gate> gate = Robolectric
					.buildActivity(StockManage_zh_tw_Gate.class, shadowOf(home).getNextStartedActivity()).setup();
			MainPages.click(gate.get().findViewById(ViewIds.imageView3)); // add a deal
			ActivityController<StockManage_zh_tw_addPortfolio> addScreen = Robolectric
					.buildActivity(StockManage_zh_tw_addPortfolio.class, shadowOf(gate.get()).getNextStartedActivity()).setup();
			StockManage_zh_tw_addPortfolio add = addScreen.get();
			MainPages.click(add.findViewById(ViewIds.btn_spinner_name)); // the symbol picker answers 2330
			Intent picker = shadowOf(add).getNextStartedActivity();
			PortfolioManager.setCurrentSymbol("2330:TW");
			shadowOf(add).receiveResult(picker, Activity.RESULT_FIRST_USER, new Intent());
			// the price box takes 2330's live price, and again at each of its quotes (a trade or tick a second) while the screen
			// shows (first commit: PortfolioPriceUpdateTask; the pick sets its listener, onPause drops it), so a price typed
			// there stays once the user has left the screen and come back
			EditText priceBox = (EditText) add.findViewById(ViewIds.edit_price);
			assertTrue(waitFor(() -> priceBox.length() > 0));
			addScreen.pause().resume();
			ShadowLooper.idleMainLooper();
			((EditText) add.findViewById(ViewIds.edit_count)).setText("100");
			priceBox.setText("500");
			MainPages.click(add.findViewById(ViewIds.button3)); // buy 100 shares at 500 out of the 100,000 start cash
			ShadowLooper.idleMainLooper();
			assertTrue(add.isFinishing());

			gate.pause().resume();
			assertEquals(1, StockManage_zh_tw_Gate.holdings.size());
			Map row = (Map) StockManage_zh_tw_Gate.holdings.get(0);
			assertEquals("2330:TW", row.get("symbol"));
			assertEquals("多100", row.get("unrealizedVolume"));
			double price = (Double) row.get("closePrice");
			assertEquals(585.0, price, 60.0); // the stand-in's 2330 around its reference price
			assertEquals((price - 500.0) * 100, (Double) row.get("gain_cash"), 0.01);

			// the long side's cash ledger lists the start cash
			MainPages.click(gate.get().portfolioPage.getView().findViewById(ViewIds.view_textView1));
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the dialog laid out
			MainPages.clickItem(ShadowAlertDialog.getLatestAlertDialog().getListView(), 0);
			StockManage_zh_tw_add_or_reduceCash cash = Robolectric.buildActivity(StockManage_zh_tw_add_or_reduceCash.class,
					shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
			ListView cashList = (ListView) cash.findViewById(ViewIds.listView1);
			assertEquals(1, cashList.getAdapter().getCount());
			View cashRow = cashList.getAdapter().getView(0, null, cashList); // as the list draws it
			assertEquals("+100,000", ((TextView) cashRow.findViewById(ViewIds.textView3)).getText().toString());

			// the position's details list its buy
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the holdings list shows its row
			MainPages.click(((ListView) gate.get().portfolioPage.getView().findViewById(ViewIds.mlistview)).getChildAt(0).findViewById(ViewIds.stockmanage_portfolio_management_i));
			StockManage_zh_tw_details_management details = Robolectric.buildActivity(StockManage_zh_tw_details_management.class,
					shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
			ListView trades = details.detailView.listView;
			assertEquals(1, trades.getAdapter().getCount());
			View trade = trades.getAdapter().getView(0, null, trades);
			assertEquals("+100", ((TextView) trade.findViewById(ViewIds.stockmanage_details_qty)).getText().toString());
			assertEquals("-50,000", ((TextView) trade.findViewById(ViewIds.stockmanage_details_amount)).getText().toString());
			MainPages.click(details.detailView.rootView.findViewById(ViewIds.bt_more)); // the long side, as the screen shows it
			assertEquals(1, trades.getChildCount()); // its row drawn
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
