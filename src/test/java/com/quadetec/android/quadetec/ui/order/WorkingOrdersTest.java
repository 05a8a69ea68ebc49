package com.quadetec.android.quadetec.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.SecureConnection;
import com.quadetec.android.quadetec.data.order.SetupConfig;
import com.quadetec.android.quadetec.data.order.SetupItem;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.order_new.AccountDatabaseHelper;
import com.quadetec.android.quadetec.ui.order_new.Q98OrderMenueActivity;
import com.quadetec.android.quadetec.ui.order_new.TradeManagementActivity;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.order.OrderMenu;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.resources.ViewIds;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import broker.BrokerStub;
import quoteserver.QuoteServer;

/**
 * The order screen's working-orders and deals queries show the order query page (Q98OrderQueryActivity) with
 * the broker's lists. The order works until the market reaches its price: it is reduced (a wrong password refused
 * once) and deleted from its row; a second one deals when the market comes down to it.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkingOrdersTest {

	@Test
	public void workingOrdersListTheOrderPlaced() throws Exception {
		BrokerStub broker = BrokerStub.start(0);
		QuoteServer server = QuoteServer.start(0);
		try {
			// from the start to the order menu -> trade: buy 3 of 2330 at 512.5, under the market (585)
			Q98OrderMenueActivity menu = OrderMenu.logInToOrderMenu(server.port, broker.port);
			PortfolioManager.setCurrentSymbol("2330:TW");
			GridView grid = (GridView) menu.findViewById(ViewIds.gridview);
			MainPages.clickItem(grid, 0);
			TradeManagementActivity trade = Robolectric
					.buildActivity(TradeManagementActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
			((EditText) trade.findViewById(ViewIds.e_stock_price)).setText("512.5");
			((EditText) trade.findViewById(ViewIds.e_stock_amount)).setText("3");
			MainPages.clickScrolledTo(trade.findViewById(ViewIds.btn_order));
			MainPages.clickScrolledTo(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
			assertTrue(waitFor(() -> broker.orders.size() == 1));

			// function -> working orders: the order query page lists the broker's orders of the day
			MainPages.clickScrolledTo(trade.findViewById(ViewIds.bt_function));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			ListView list = (ListView) trade.findViewById(ViewIds.ListView);
			assertTrue(waitFor(() -> list.getAdapter().getCount() == 1
					&& !text(list.getAdapter().getView(0, null, list), ViewIds.order_query_Item_TV4).isEmpty()));
			View row = list.getAdapter().getView(0, null, list);
			assertEquals("台積電", text(row, ViewIds.order_query_Item_TV4));
			assertEquals("3", text(row, ViewIds.order_query_Item_TV5));
			assertEquals(trade.getString(ResourceIds2.order_success_), text(row, ViewIds.order_query_Item_TV6));
			assertEquals("00001", text(row, ViewIds.order_query_Item_TV12));
			assertTrue(text(row, ViewIds.order_query_Item_TV3), text(row, ViewIds.order_query_Item_TV3).matches("\\d\\d:\\d\\d:\\d\\d")); // the time placed

			// the working order's reduce: 1.5 lots are turned away with the volume notice, nothing sent
			assertEquals(trade.getString(ResourceIds2.volume_need_biggerthan_0), reduceOrDelete(list, ViewIds.decrease, "1.5", "1234"));
			assertEquals(0, broker.orders.get(0).cancelled);
			// the working order's reduce: 1 lot, first under a wrong trade password, which the page refuses
			assertEquals("密碼錯誤", reduceOrDelete(list, ViewIds.decrease, "1", "0000"));
			assertEquals(0, broker.orders.get(0).cancelled);
			reduceOrDelete(list, ViewIds.decrease, "1", "1234");
			assertTrue(waitFor(() -> broker.orders.get(0).cancelled == 1));
			MainPages.clickScrolledTo(trade.findViewById(ViewIds.bt_function));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			// reduced with lots still open, the row shows its lots (none dealt, 1 reduced)
			String reduced = trade.getString(ResourceIds2.touchView_deal) + "---" + trade.getString(ResourceIds2.minus) + "1";
			assertTrue(waitFor(() -> list.getAdapter().getCount() == 1 && reduced.equals(text(list.getAdapter().getView(0, null, list), ViewIds.order_query_Item_TV6))));
			// then its delete: the 2 lots left
			reduceOrDelete(list, ViewIds.delete, null, "1234");
			assertTrue(waitFor(() -> broker.orders.get(0).cancelled == 3));
			MainPages.clickScrolledTo(trade.findViewById(ViewIds.bt_function));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			assertTrue(waitFor(() -> list.getAdapter().getCount() == 1 && trade.getString(ResourceIds2.Delete_success).equals(text(list.getAdapter().getView(0, null, list), ViewIds.order_query_Item_TV6))));

			// a second order at 512.5 works until the market comes down to it, then deals
			((EditText) trade.findViewById(ViewIds.e_stock_price)).setText("512.5");
			((EditText) trade.findViewById(ViewIds.e_stock_amount)).setText("2");
			MainPages.clickScrolledTo(trade.findViewById(ViewIds.btn_order));
			MainPages.clickScrolledTo(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
			assertTrue(waitFor(() -> broker.orders.size() == 2));
			assertEquals(0, broker.orders.get(1).dealt);
			broker.setMarket("2330", 51200);
			MainPages.clickScrolledTo(trade.findViewById(ViewIds.bt_function));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			assertTrue(waitFor(() -> list.getAdapter().getCount() == 2
					&& trade.getString(ResourceIds2.DEALT).equals(text(list.getAdapter().getView(1, null, list), ViewIds.order_query_Item_TV6))));

			// function -> deals: the condition list (161) of the same page shows the order dealt
			MainPages.clickScrolledTo(trade.findViewById(ViewIds.bt_function));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
			assertTrue(waitFor(() -> list.getAdapter().getCount() == 1
					&& "512.50".equals(text(list.getAdapter().getView(0, null, list), ViewIds.order_query_Item_TV5))));
			assertEquals("台積電", text(list.getAdapter().getView(0, null, list), ViewIds.order_query_Item_TV4));
		} finally {
			QuoteServer.gatewayPort = 0;
			Client.logout();
			SecureConnection.getInstance().disconnect();
			server.close();
			broker.close();
		}
	}

	/** The first row's reduce or delete button, its dialog's quantity (reduce) and trade password, OK; the notice shown, if any. */
	private static String reduceOrDelete(ListView list, int button, String quantity, String password) {
		ShadowToast.reset();
		ShadowLooper.idleMainLooper();
		MainPages.clickScrolledTo(list.getChildAt(0).findViewById(button)); // the first row as the list shows it
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (quantity != null) {
			((EditText) dialog.findViewById(ViewIds.username_edit)).setText(quantity);
		}
		((EditText) dialog.findViewById(ViewIds.password_text)).setText(password);
		// not MainPages.click: this dialog of Q98OrderQueryActivity (first commit: a title, the order's lines and the entry
		// view) leaves its buttons below the default screen's 470 px
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		return ShadowToast.getLatestToast() == null ? ""
				: ((TextView) ShadowToast.getLatestToast().getView().findViewById(ViewIds.message)).getText().toString();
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

}
