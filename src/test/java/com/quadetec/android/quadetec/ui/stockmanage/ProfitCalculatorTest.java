package com.quadetec.android.quadetec.ui.stockmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

/** The profit calculator of account A prices a 2-lot buy with its fee, and saving it books the trade under the account. */
@RunWith(RobolectricTestRunner.class)
public class ProfitCalculatorTest {

	@Test
	public void calculatesTheFeeAndBooksTheBuyUnderAccountA() throws Exception {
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

			StockManageMainActivity calc = Robolectric // two pages on: the stock market page's stock management cell
					.buildActivity(StockManageMainActivity.class, MainPages.reach(home, MenuFunction.StockManagementV2)).setup().get();
			MainPages.clickScrolledTo(calc.findViewById(ViewIds.bt_function)); // function: trade entry
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the dialog laid out
			MainPages.clickItem(ShadowAlertDialog.getLatestAlertDialog().getListView(), 2);
			ShadowLooper.idleMainLooper();
			// an account without trades opens on cash: deposit 500,000, then switch to spot trading
			((EditText) calc.findViewById(ViewIds.stockmange_tradeaSaveCashEditv3)).setText("500000");
			MainPages.clickScrolledTo(calc.findViewById(ViewIds.stockmange_tradeV3_button_SAVE));
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // laid out for the next tap
			MainPages.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
			ShadowLooper.idleMainLooper();
			assertEquals("500,000", calc.cashAmountText.getText().toString()); // the account's cash
			MainPages.clickScrolledTo(calc.findViewById(ViewIds.stockmange_trade_typev3));
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the dialog laid out
			MainPages.clickItem(ShadowAlertDialog.getLatestAlertDialog().getListView(), 0);
			ShadowLooper.idleMainLooper();
			MainPages.clickScrolledTo(calc.findViewById(ViewIds.stockmange_trade_symbolv3)); // the symbol picker answers 2330
			Intent picker = shadowOf(calc).getNextStartedActivity();
			PortfolioManager.setCurrentSymbol("2330:TW");
			shadowOf(calc).receiveResult(picker, 1, new Intent());
			assertEquals("0", calc.stockValueView.getText().toString()); // no 2330 shares held yet
			EditText price = (EditText) calc.findViewById(ViewIds.stockmange_tradePrice_enterv3);
			assertTrue(waitFor(() -> price.length() > 0)); // the live price put in once, at the stock's first quote
			((EditText) calc.findViewById(ViewIds.stockmange_tradeVolume_editv3)).setText("2");
			price.setText("100.5");

			MainPages.clickScrolledTo(calc.findViewById(ViewIds.stockmange_tradeV3_button_calculate));
			// price 201000, commission 1.425 per mille truncated to 286, all due 201286
			assertEquals("價金: 201000\n手續費: 286\n\n全 部應繳: 201286",
					shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

			MainPages.clickScrolledTo(calc.findViewById(ViewIds.stockmange_tradeV3_button_SAVE));
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // laid out for the next tap
			MainPages.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
			ShadowLooper.idleMainLooper();
			assertEquals(2, calc.getTransactions(0).size()); // the deposit and the buy

			MainPages.clickScrolledTo(calc.findViewById(ViewIds.bt_function)); // function: holdings
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the dialog laid out
			MainPages.clickItem(ShadowAlertDialog.getLatestAlertDialog().getListView(), 0);
			ShadowLooper.idleMainLooper();
			assertEquals(1, calc.scrollListB.getAdapter().getCount());
			View row = calc.scrollListB.getAdapter().getView(0, null, calc.scrollListB); // the holding as the list draws it
			assertEquals("TSMC", ((TextView) row.findViewById(ViewIds.totalStock_item_ftx3)).getText().toString());
			assertEquals("2000", ((TextView) row.findViewById(ViewIds.totalStock_item_ftx4)).getText().toString());
		} finally {
			Client.logout();
			server.close();
			Quadetec.setProduct("Q98_K_TW");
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
