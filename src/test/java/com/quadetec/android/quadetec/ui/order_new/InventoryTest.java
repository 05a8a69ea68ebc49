package com.quadetec.android.quadetec.ui.order_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.ui.option.OptionFormatter;
import com.quadetec.android.quadetec.data.order.SecureConnection;
import com.quadetec.android.quadetec.data.order.SetupConfig;
import com.quadetec.android.quadetec.data.order.SetupItem;
import com.quadetec.android.quadetec.ui.order.GatewaySetting;
import com.quadetec.android.resources.R;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.order.OrderMenu;
import com.quadetec.android.resources.ViewIds;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import broker.BrokerStub;
import quoteserver.QuoteServer;

/** The order menu's inventory screen lists the stock account's positions from the broker, then the futures account's position and its option positions: none, then the option bought on the order screen and dealt, whose 平倉 opens the order screen to sell it. */
@RunWith(RobolectricTestRunner.class)
public class InventoryTest {

	@Test
	public void inventoryListsTheBrokersPositions() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		BrokerStub broker = BrokerStub.start(0);
		try {
			// from the start: the quote login (the quote stand-in lists the option chain the order screen and the option row pick from),
			// the account login of A123456789 (broker 1, its stock and futures accounts), the order menu it opens
			Q98OrderMenueActivity menu = OrderMenu.logInToOrderMenu(server.port, broker.port);
			GridView grid = (GridView) menu.findViewById(ViewIds.gridview);
			MainPages.clickItem(grid, 1);
			InventoryManagementActivity inventory = Robolectric
					.buildActivity(InventoryManagementActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
			ListView list = (ListView) inventory.findViewById(ViewIds.Inventory_ListView_new);
			assertTrue(waitFor(() -> list.getAdapter().getCount() > 0));
			assertEquals("示範台北分公司9801234", ((TextView) inventory.findViewById(ViewIds.bank_account)).getText().toString());
			assertEquals(1, list.getAdapter().getCount());
			View row = list.getAdapter().getView(0, null, list);
			assertEquals("賣出", text(row, R.id.inventory_Item_TV2));
			assertEquals("2330", text(row, R.id.inventory_Item_TV3));
			assertEquals(inventory.getString(com.quadetec.android.resources.ResourceIds2.CASH), text(row, R.id.inventory_Item_TV4));
			assertEquals("1000", text(row, R.id.inventory_Item_TV5));
			assertEquals("1000", text(row, R.id.inventory_Item_TV9));
			// the row's 賣出 opens the order screen for that stock, on the sell side (the inventory's BuyFlag)
			MainPages.clickScrolledTo(shown(list, 0).findViewById(R.id.inventory_Item_TV2)); // the row as the list shows it
			TradeManagementActivity trade = Robolectric
					.buildActivity(TradeManagementActivity.class, shadowOf(inventory).getNextStartedActivity()).setup().get();
			assertEquals(trade.getString(com.quadetec.android.resources.ResourceIds2.sell), ((TextView) trade.findViewById(ViewIds.btn_order)).getText().toString());
			// the account chooser: the second stock account, picked, is shown and is the one checked when the chooser opens again
			MainPages.clickScrolledTo(inventory.findViewById(ViewIds.selectButton));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			assertTrue(waitFor(() -> !inventory.loadingDialog.isShowing()));
			assertEquals("示範台北分公司9805678", ((TextView) inventory.findViewById(ViewIds.bank_account)).getText().toString());
			MainPages.clickScrolledTo(inventory.findViewById(ViewIds.selectButton));
			assertEquals(1, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());
			ShadowAlertDialog.getLatestAlertDialog().dismiss();

			// the futures type: the futures account's position, its cost, lots, side, the market and the open profit
			MainPages.clickScrolledTo(inventory.findViewById(ViewIds.stock_button));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			assertTrue(waitFor(() -> list.getAdapter().getCount() == 1 && !inventory.loadingDialog.isShowing()));
			assertEquals("示範期貨部7005678", ((TextView) inventory.findViewById(ViewIds.bank_account)).getText().toString());
			View position = list.getAdapter().getView(0, null, list);
			// the stand-in's near contract: this month's, the next month's once this month's third Wednesday has passed
			java.time.LocalDate now = java.time.LocalDate.now();
			boolean ended = now.isAfter(now.with(java.time.temporal.TemporalAdjusters.dayOfWeekInMonth(3, java.time.DayOfWeek.WEDNESDAY)));
			String month = String.format("%02d", (ended ? now.plusMonths(1) : now).getMonthValue());
			assertEquals("台指" + month, text(position, R.id.inventory_Item_TV3));
			assertEquals("17100", text(position, R.id.inventory_Item_TV4)); // average price
			assertEquals("1", text(position, R.id.inventory_Item_TV5)); // lots
			assertEquals(inventory.getString(com.quadetec.android.resources.ResourceIds2.buyin), text(position, R.id.inventory_Item_TV8));
			assertEquals("17200", text(position, R.id.inventory_Item_TV9)); // the market
			assertEquals("20000", text(position, R.id.inventory_Item_TV10)); // (17200 - 17100) x 200
			// the options type asks the option positions (192): none, and the query ends
			MainPages.clickScrolledTo(inventory.findViewById(ViewIds.stock_button));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
			assertTrue(waitFor(() -> list.getAdapter().getCount() == 0 && !inventory.loadingDialog.isShowing()));

			// an option order from the order screen (the chain's first call, 3 at 12.5; the screen keeps the side the stock
			// row saved, sell), dealt when the market reaches 12.5
			MainPages.clickItem(grid, 0);
			TradeManagementActivity order = Robolectric
					.buildActivity(TradeManagementActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
			MainPages.clickScrolledTo(order.findViewById(ViewIds.tv_commodity));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
			assertTrue(waitFor(() -> OptionFormatter.monthNames != null && OptionFormatter.monthNames.length == 3));
			MainPages.clickScrolledTo(order.findViewById(ViewIds.SpinnerPerformancePrice1));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
			((EditText) order.findViewById(ViewIds.EditTextPrice)).setText("12.5");
			((EditText) order.findViewById(ViewIds.EditTextVolume)).setText("3");
			((EditText) order.findViewById(ViewIds.e_option_password)).setText("1234");
			MainPages.clickScrolledTo(order.findViewById(ViewIds.btn_order));
			MainPages.clickScrolledTo(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
			assertTrue(waitFor(() -> broker.orders.size() == 1));
			BrokerStub.Order bought = broker.orders.get(0);
			String strike = ((TextView) order.findViewById(ViewIds.SpinnerPerformancePrice1)).getText().toString();
			broker.setMarket("TXO" + strike + "C", 12500);
			assertEquals(3, bought.dealt);
			order.finish();
			// the options type again: the position's row (premium, value 12.5 x 50 x 3, lots, profit, call, strike, side, average)
			MainPages.clickScrolledTo(inventory.findViewById(ViewIds.stock_button));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
			assertTrue(waitFor(() -> list.getAdapter().getCount() == 1 && !inventory.loadingDialog.isShowing()));
			View option = list.getAdapter().getView(0, null, list);
			assertTrue(text(option, R.id.inventory_Item_TV3).startsWith("台指選"));
			assertEquals("12.5", text(option, R.id.inventory_Item_TV4));
			assertEquals("1,875", text(option, R.id.inventory_Item_TV5));
			assertEquals("3", text(option, R.id.inventory_Item_TV6));
			assertEquals("0", text(option, R.id.inventory_Item_TV7));
			assertEquals("CALL", text(option, R.id.inventory_Item_TV9));
			assertEquals(strike, text(option, R.id.inventory_Item_TV10));
			assertEquals(inventory.getString(com.quadetec.android.resources.ResourceIds2.sellout), text(option, R.id.inventory_Item_TV11));
			assertEquals("12.5", text(option, R.id.inventory_Item_TV12));
			// its 平倉 opens the order screen on that call and strike, 3 lots, on the buy side
			while (shadowOf(inventory).getNextStartedActivity() != null); // activities started earlier (the quote login's)
			MainPages.clickScrolledTo(shown(list, 0).findViewById(R.id.inventory_Item_TV2)); // the row as the list shows it
			TradeManagementActivity close = Robolectric
					.buildActivity(TradeManagementActivity.class, shadowOf(inventory).getNextStartedActivity()).setup().get();
			assertTrue(waitFor(() -> strike.equals(((TextView) close.findViewById(ViewIds.SpinnerPerformancePrice1)).getText().toString())));
			assertEquals("3", ((TextView) close.findViewById(ViewIds.EditTextVolume)).getText().toString());
			assertEquals(close.getString(com.quadetec.android.resources.ResourceIds2.buy), ((TextView) close.findViewById(ViewIds.btn_order)).getText().toString());
		} finally {
			QuoteServer.gatewayPort = 0;
			SecureConnection.getInstance().disconnect();
			broker.close();
			Client.logout();
			server.close();
		}
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(100);
		}
		return condition.getAsBoolean();
	}


	/** A list's row as the list shows it, once laid out. */
	private static View shown(ListView list, int position) {
		ShadowLooper.idleMainLooper();
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}
}
