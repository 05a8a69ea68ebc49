package com.quadetec.android.quadetec.ui.stockmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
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

/** A margin sell of a stock bought on margin twice picks the lot to close in the trade selection screen, and one of a single lot is quoted on it; a short sale's buy-back of a single lot is quoted on it, and over two lots lot by lot. */
@RunWith(RobolectricTestRunner.class)
public class SelectTradeTest {

	@Test
	public void marginSellClosesThePickedLot() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			Quadetec.setProduct("QUADETEC_APP"); // the edition whose main screen offers stock management V2 (page 2)
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			AppPreferences.getInstance(context).setNeedToRegister(false); // a returning user: the start shows the main screen
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Activity home = Robolectric.buildActivity(Quadetec.class).setup().get();
			assertTrue(waitFor(() -> Client.isLoggedIn() && CommodityData.securitiesStore.contains("2330:TW")));
			PortfolioManager.portfolios.get(0).addItem("2330:TW"); // watched, so its quote is live before the entry
			assertTrue(waitFor(() -> PortfolioManager.symbolCache.get("2330:TW").quoteHolder.getClosePrice() > 0));

			StockManageMainActivity calc = Robolectric // two pages on: the stock market page's stock management cell
					.buildActivity(StockManageMainActivity.class, MainPages.reach(home, MenuFunction.StockManagementV2)).setup().get();
			MainPages.clickScrolledTo(calc.findViewById(ViewIds.bt_function)); // function: trade entry
			pick(2);
			((EditText) calc.findViewById(ViewIds.stockmange_tradeaSaveCashEditv3)).setText("500000");
			MainPages.clickScrolledTo(calc.findViewById(ViewIds.stockmange_tradeV3_button_SAVE));
			confirm();
			MainPages.clickScrolledTo(calc.findViewById(ViewIds.stockmange_trade_typev3)); // margin trading, margin buy
			pick(1);
			String[] buys = { "100", "110" };
			for (String price : buys)
				enter(calc, "1", price, ViewIds.stockmange_tradeV3_button_SAVE);
			MainPages.clickScrolledTo(calc.findViewById(ViewIds.stockmange_trade_itemv3)); // margin sell
			pick(1);
			fill(calc, "1", "120", ViewIds.stockmange_tradeV3_button_SAVE);
			// two lots: not in order, pick the lot
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // laid out for the next tap
			MainPages.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL));
			ShadowLooper.idleMainLooper();
			SelectTradeActivity select = Robolectric
					.buildActivity(SelectTradeActivity.class, shadowOf(calc).getNextStartedActivity()).setup().get();
			assertEquals("TSMC-融資賣出", ((TextView) select.findViewById(ViewIds.TitilName)).getText().toString());
			assertEquals(2, select.transactions.size());
			assertEquals(110.0, ((Number) select.transactions.get(1).get("transaction_Price")).doubleValue(), 0.001);
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the lots shown
			MainPages.clickItem((android.widget.AdapterView<?>) select.findViewById(ViewIds.detailsRecords_mlistview), 1); // the lot bought at 110
			AlertDialog count = ShadowAlertDialog.getLatestAlertDialog();
			select.passwordInput.setText("1");
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // laid out for the next tap
			MainPages.click(count.getButton(DialogInterface.BUTTON_NEGATIVE));
			ShadowLooper.idleMainLooper();
			assertEquals("1", ((TextView) select.findViewById(ViewIds.total_amount)).getText().toString());
			MainPages.click(select.findViewById(ViewIds.stockmange_tradeV3_button_SAVE));
			confirm();
			// the picked lot is closed, the other stays open, and the sell is booked at 120
			assertEquals(0.0, ((Number) select.transactions.get(1).get("transaction_Repay_Volume")).doubleValue(), 0.001);
			assertEquals(1.0, ((Number) select.transactions.get(0).get("transaction_Repay_Volume")).doubleValue(), 0.001);
			Map sell = null;
			for (Object row : calc.getTransactions(0))
				if ("BB".equals(((Map) row).get("transaction_Type")))
					sell = (Map) row;
			assertEquals(120.0, ((Number) sell.get("transaction_Price")).doubleValue(), 0.001);
			assertEquals(1, ((Number) sell.get("transaction_Volume_Sell")).intValue());
			// the lot left open (bought at 100 today), alone, quoted for a margin sell at 120: fee 171, tax 360, its 60,000
			// financed paid back and no interest on the day it was bought
			fill(calc, "1", "120", ViewIds.stockmange_tradeV3_button_calculate);
			assertEquals("賣出款項: 120000\n手 續費: 171\n交易稅: 360\n融資額 : 60000\n利息 : 0\n\n全部應得 : 59469",
					shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

			// short sale: 1 lot sold short at 100 today, its buy-back at 90 quoted alone (as each lot below); then a second
			// lot, and a buy-back of 2 at 90 quoted and settled in order
			MainPages.clickScrolledTo(calc.findViewById(ViewIds.stockmange_trade_typev3)); // short sale, short sell
			pick(2);
			enter(calc, "1", "100", ViewIds.stockmange_tradeV3_button_SAVE);
			MainPages.clickScrolledTo(calc.findViewById(ViewIds.stockmange_trade_itemv3)); // buy back, the one lot alone
			pick(0);
			fill(calc, "1", "90", ViewIds.stockmange_tradeV3_button_calculate);
			assertEquals("買進價款: 90000.0\n手 續費: 128.0\n融券利息: 0.0\n退還金額: 80\n\n全部應得: -90048.0",
					shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
			MainPages.clickScrolledTo(calc.findViewById(ViewIds.stockmange_trade_itemv3)); // short sell
			pick(1);
			enter(calc, "1", "100", ViewIds.stockmange_tradeV3_button_SAVE);
			MainPages.clickScrolledTo(calc.findViewById(ViewIds.stockmange_trade_itemv3)); // buy back
			pick(0);
			enter(calc, "2", "90", ViewIds.stockmange_tradeV3_button_calculate);
			// each lot's 90,000 bears the 1.425 per mille fee (128) and no interest on the day it was sold; the lots'
			// balances (80 each) come back
			assertEquals("買進價款:  180000\n手續費: 256\n融券利息: 0\n退還金額: 160\n\n全部應得: -180096",
					shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		} finally {
			Client.logout();
			server.close();
			Quadetec.setProduct("Q98_K_TW");
		}
	}

	private static void pick(int item) {
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the dialog laid out
		MainPages.clickItem(ShadowAlertDialog.getLatestAlertDialog().getListView(), item);
		ShadowLooper.idleMainLooper();
	}

	/** Picks 2330, types the lots and the price, taps the button and its dialog's OK. */
	private static void enter(StockManageMainActivity calc, String lots, String price, int button) {
		fill(calc, lots, price, button);
		confirm();
	}

	/** Picks 2330, types the lots and the price and taps the button. */
	private static void fill(StockManageMainActivity calc, String lots, String price, int button) {
		MainPages.clickScrolledTo(calc.findViewById(ViewIds.stockmange_trade_symbolv3));
		Intent picker = shadowOf(calc).getNextStartedActivity();
		PortfolioManager.setCurrentSymbol("2330:TW");
		shadowOf(calc).receiveResult(picker, 1, new Intent());
		((EditText) calc.findViewById(ViewIds.stockmange_tradeVolume_editv3)).setText(lots);
		((EditText) calc.findViewById(ViewIds.stockmange_tradePrice_enterv3)).setText(price);
		MainPages.clickScrolledTo(calc.findViewById(button));
	}

	private static void confirm() {
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // laid out for the next tap
		MainPages.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
		ShadowLooper.idleMainLooper();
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
