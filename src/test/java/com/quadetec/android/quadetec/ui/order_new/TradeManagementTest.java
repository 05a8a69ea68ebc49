package com.quadetec.android.quadetec.ui.order_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.quadetec.data.order.SecureConnection;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.commodityselector.Commodityselector_q98;
import com.quadetec.android.quadetec.ui.option.OptionFormatter;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.quadetec.ui.watchlist.PortfolioActivity;
import com.quadetec.android.quadetec.ui.order.OrderMenu;
import com.quadetec.android.resources.ViewIds;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import broker.BrokerStub;
import quoteserver.QuoteServer;

/**
 * A stock order entered on the order screen reaches the broker stand-in and is confirmed; a futures order (commodity
 * type picked on the screen, contract from the quote stand-in's futures root), an option order (a Taiex call, strike picked
 * on the screen's option form) and a two-leg option order (a call bought, a put sold) are placed, listed, reduced and
 * deleted. The gateway started again refuses an order (stock or futures) until the account logs in again; the
 * app started again lists on the trade screen (the watch list's 'Entrust deal') only the accounts it logged in, none.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeManagementTest {

	@Test
	public void stockOrderFromTheScreenReachesTheBroker() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		BrokerStub broker = BrokerStub.start(0);
		try {
			// from the start: the quote login, the account login of A123456789 (broker 1), the order menu it opens -> trade
			Q98OrderMenueActivity menu = OrderMenu.logInToOrderMenu(server.port, broker.port);
			PortfolioManager.setCurrentSymbol("2330:TW");
			MainPages.clickItem((GridView) menu.findViewById(ViewIds.gridview), 0);
			TradeManagementActivity screen = Robolectric
					.buildActivity(TradeManagementActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
			// the stock pickers: trade type 融資 (margin), price type 漲停 (limit up); the side stays a buy
			MainPages.clickScrolledTo(screen.findViewById(ViewIds.select_type2));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			MainPages.clickScrolledTo(screen.findViewById(ViewIds.select_price_type));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			assertEquals("融資", text(screen, ViewIds.select_type2));
			assertEquals("漲停", text(screen, ViewIds.PriceType));
			((EditText) screen.findViewById(ViewIds.e_stock_price)).setText("."); // a price begun with its point: the plus button counts it as 0
			MainPages.clickScrolledTo(screen.findViewById(ViewIds.btn_add1));
			assertEquals("1", text(screen, ViewIds.e_stock_price));
			((EditText) screen.findViewById(ViewIds.e_stock_price)).setText("512.5");
			((EditText) screen.findViewById(ViewIds.e_stock_amount)).setText("2");
			MainPages.clickScrolledTo(screen.findViewById(ViewIds.btn_order));
			AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
			MainPages.clickScrolledTo(confirm.getButton(DialogInterface.BUTTON_POSITIVE));

			for (int i = 0; i < 300 && broker.orders.isEmpty(); i++) {
				ShadowLooper.idleMainLooper();
				Thread.sleep(100);
			}
			assertEquals(1, broker.orders.size());
			assertEquals("2330", broker.orders.get(0).code);
			assertEquals(2, broker.orders.get(0).quantity);
			assertTrue(broker.orders.get(0).price == 51250);
			assertEquals(0, broker.orders.get(0).side);

			// the gateway started again (its logins gone) while this process keeps its own: it refuses the next order
			broker.close();
			BrokerStub restarted = restart(broker.port);
			try {
				assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null && screen.getString(ResourceIds2.order_success).equals(toast()))); // the form reset
				((EditText) screen.findViewById(ViewIds.e_stock_price)).setText("512.5");
				((EditText) screen.findViewById(ViewIds.e_stock_amount)).setText("1");
				MainPages.clickScrolledTo(screen.findViewById(ViewIds.btn_order));
				MainPages.clickScrolledTo(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
				String refused = screen.getString(ResourceIds2.order_failed) + " - 尚未登入";
				assertTrue(waitFor(() -> refused.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()))));
				assertEquals(0, restarted.orders.size());
				// so is a futures order (the commodity label's futures, TXF), 1 lot
				MainPages.clickScrolledTo(screen.findViewById(ViewIds.tv_commodity));
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
				assertTrue(waitFor(() -> "台指期".equals(text(screen, ViewIds.tv_title))));
				((EditText) screen.findViewById(ViewIds.e_future_price)).setText("17150");
				((EditText) screen.findViewById(ViewIds.e_future_price2)).setText("1");
				MainPages.clickScrolledTo(screen.findViewById(ViewIds.btn_order));
				AlertDialog confirmFutures = ShadowAlertDialog.getLatestAlertDialog();
				MainPages.clickScrolledTo(confirmFutures.getButton(DialogInterface.BUTTON_POSITIVE));
				assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != confirmFutures
						&& refused.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()))));
				assertEquals(0, restarted.orders.size());
				// the app started again (this process's logins cleared, the socket closed): the watch list's 'Entrust deal'
				// opens the trade screen, which lists no account, so its order button asks for a login and sends nothing
				SecureConnection.getInstance().disconnect();
				Q98MulitpleLoginActivity.loggedInAccounts.clear();
				Quadetec main = Robolectric.buildActivity(Quadetec.class).setup().get();
				PortfolioActivity watch = Robolectric.buildActivity(PortfolioActivity.class, MainPages.reach(main, MenuFunction.Watch_list)).setup().get();
				RoboMenu overflow = new RoboMenu(watch);
				watch.onCreateOptionsMenu(overflow);
				assertEquals(watch.getString(ResourceIds2.entrust_deal), overflow.findItem(4).getTitle().toString());
				watch.onOptionsItemSelected(overflow.findItem(4));
				TradeManagementActivity fresh = Robolectric.buildActivity(TradeManagementActivity.class, shadowOf(watch).getNextStartedActivity()).setup().get();
				((EditText) fresh.findViewById(ViewIds.e_stock_price)).setText("512.5");
				((EditText) fresh.findViewById(ViewIds.e_stock_amount)).setText("1");
				ShadowToast.reset();
				MainPages.clickScrolledTo(fresh.findViewById(ViewIds.btn_order));
				assertEquals(fresh.getString(ResourceIds2.no_acc), ShadowToast.getLatestToast() == null ? "no toast" : toast());
				ShadowLooper.idleMainLooper();
				assertEquals(0, restarted.orders.size());
			} finally {
				restarted.close();
			}
		} finally {
			QuoteServer.gatewayPort = 0;
			SecureConnection.getInstance().disconnect();
			broker.close();
			Client.logout();
			server.close();
		}
	}

	@Test
	public void futuresOrderIsPlacedReducedAndDeleted() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		BrokerStub broker = BrokerStub.start(0);
		try {
			// from the start: the quote login, the account login of A123456789 (broker 1, its futures account), the order menu
			// it opens -> trade; the commodity type: futures, which lists the TW futures groups and picks the first contract
			Q98OrderMenueActivity menu = OrderMenu.logInToOrderMenu(server.port, broker.port, "B123456789");
			assertTrue(waitFor(() -> Sector.sectorsById.containsKey(701) && CommodityData.securitiesStore.contains("TXF1:TW")));
			GridView grid = (GridView) menu.findViewById(ViewIds.gridview);
			MainPages.clickItem(grid, 0);
			TradeManagementActivity trade = Robolectric
					.buildActivity(TradeManagementActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
			// the commodity label, the way to the futures form, as wide as its word at half an em a letter (Robolectric
			// measures a letter 1 px)
			TextView commodity = (TextView) trade.findViewById(ViewIds.tv_commodity);
			assertTrue(commodity.getWidth() + " px", commodity.getWidth() >= commodity.getTextSize() / 2 * commodity.length());
			MainPages.clickScrolledTo(commodity);
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			assertTrue(waitFor(() -> "台指期".equals(text(trade, ViewIds.tv_title))));
			assertEquals("TXF1:TW", PortfolioManager.getCurrentSymbol());

			((EditText) trade.findViewById(ViewIds.e_future_price)).setText("."); // a price begun with its point: the plus button counts it as 0
			MainPages.clickScrolledTo(trade.findViewById(ViewIds.btn_future_add1));
			assertEquals("1", text(trade, ViewIds.e_future_price));
			// buy 2 at 17150, under the broker's market (17200): the order works
			((EditText) trade.findViewById(ViewIds.e_future_price)).setText("17150");
			((EditText) trade.findViewById(ViewIds.e_future_price2)).setText("2");
			ShadowToast.reset();
			MainPages.clickScrolledTo(trade.findViewById(ViewIds.btn_order));
			MainPages.clickScrolledTo(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
			assertTrue(waitFor(() -> broker.orders.size() == 1 && ShadowToast.getLatestToast() != null));
			assertEquals("TXF", broker.orders.get(0).code);
			assertEquals(17150000, broker.orders.get(0).price);
			assertEquals(2, broker.orders.get(0).quantity);
			assertEquals(0, broker.orders.get(0).side);
			assertEquals(0, broker.orders.get(0).dealt);
			assertEquals(trade.getString(ResourceIds2.order_success), toast());

			// function -> working orders: the futures order, reduced by 1 lot, then deleted
			MainPages.clickScrolledTo(trade.findViewById(ViewIds.bt_function));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			ListView list = (ListView) trade.findViewById(ViewIds.ListView);
			// the count follows the order book as it is read, the row its text once the list is refreshed
			assertTrue(waitFor(() -> list.getAdapter().getCount() == 1 && "TXF".equals(rowText(list.getAdapter().getView(0, null, list), ViewIds.order_query_Item_TV4))));
			View row = list.getAdapter().getView(0, null, list);
			assertEquals("2", rowText(row, ViewIds.order_query_Item_TV5));
			assertEquals(trade.getString(ResourceIds2.order_success_), rowText(row, ViewIds.order_query_Item_TV6));
			assertEquals("17150", rowText(row, ViewIds.order_query_Item_TV9));
			assertEquals("00001", rowText(row, ViewIds.order_query_Item_TV12));
			assertTrue(rowText(row, ViewIds.order_query_Item_TV3), rowText(row, ViewIds.order_query_Item_TV3).matches("\\d\\d:\\d\\d:\\d\\d")); // the time placed
			reduceOrDelete(list, 0, ViewIds.decrease, "1", "1234");
			assertTrue(waitFor(() -> broker.orders.get(0).cancelled == 1));
			reduceOrDelete(list, 0, ViewIds.delete, null, "1234");
			assertTrue(waitFor(() -> broker.orders.get(0).cancelled == 2));
			MainPages.clickScrolledTo(trade.findViewById(ViewIds.bt_function));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			assertTrue(waitFor(() -> list.getAdapter().getCount() == 1 && trade.getString(ResourceIds2.Delete_success).equals(rowText(list.getAdapter().getView(0, null, list), ViewIds.order_query_Item_TV6))));
			// a buy of 3 at 17060 (under the market) after that 功能 -> 委託查詢 goes as the form has it (ROD): it works
			((EditText) trade.findViewById(ViewIds.e_future_price)).setText("17060");
			((EditText) trade.findViewById(ViewIds.e_future_price2)).setText("3");
			MainPages.clickScrolledTo(trade.findViewById(ViewIds.btn_order));
			MainPages.clickScrolledTo(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
			assertTrue(waitFor(() -> broker.orders.size() == 2));
			assertEquals(17060000, broker.orders.get(1).price);
			assertEquals(0, broker.orders.get(1).cancelled);

			// options picked on the screen: the option form lists the chain's strikes (3 from the quote stand-in); the first
			// call strike of the default contract
			MainPages.clickScrolledTo(trade.findViewById(ViewIds.tv_commodity));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
			assertTrue(waitFor(() -> OptionFormatter.monthNames != null && OptionFormatter.monthNames.length == 3));
			MainPages.clickScrolledTo(trade.findViewById(ViewIds.SpinnerPerformancePrice1));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);

			// buy 3 at 12.5: the order works
			((EditText) trade.findViewById(ViewIds.EditTextPrice)).setText("12.5");
			((EditText) trade.findViewById(ViewIds.EditTextVolume)).setText("3");
			((EditText) trade.findViewById(ViewIds.e_option_password)).setText("1234");
			ShadowToast.reset();
			MainPages.clickScrolledTo(trade.findViewById(ViewIds.btn_order));
			assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("：示範期貨部7005678\n")); // the account it goes to
			MainPages.clickScrolledTo(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
			assertTrue(waitFor(() -> broker.orders.size() == 3 && ShadowToast.getLatestToast() != null));
			assertEquals("TXO", broker.orders.get(2).code);
			assertEquals(12500, broker.orders.get(2).price);
			assertEquals(3, broker.orders.get(2).quantity);
			assertEquals(0, broker.orders.get(2).side);
			assertEquals(0, broker.orders.get(2).dealt);
			assertEquals(trade.getString(ResourceIds2.order_success), toast());

			// function -> working orders: the option order (a buy of TXO), reduced by 2 lots, then deleted
			MainPages.clickScrolledTo(trade.findViewById(ViewIds.bt_function));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			assertTrue(waitFor(() -> list.getAdapter().getCount() == 1 && "TXO".equals(rowText(list.getAdapter().getView(0, null, list), ViewIds.order_query_Item_TV10))));
			row = list.getAdapter().getView(0, null, list);
			assertEquals(trade.getString(ResourceIds2.order_success_), rowText(row, ViewIds.order_query_Item_TV7));
			assertEquals("00003", rowText(row, ViewIds.order_query_Item_TV8));
			assertEquals("B", rowText(row, ViewIds.order_query_Item_TV9));
			assertEquals("TXO", rowText(row, ViewIds.order_query_Item_TV10));
			ShadowToast.reset();
			reduceOrDelete(list, 0, ViewIds.decrease, "2", "1234");
			assertTrue(waitFor(() -> broker.orders.get(2).cancelled == 2 && ShadowToast.getLatestToast() != null));
			assertEquals(trade.getString(ResourceIds2.Reduce_success), toast());
			// listed again: reduced with a lot still open, the row shows its lots (none dealt, 2 reduced)
			MainPages.clickScrolledTo(trade.findViewById(ViewIds.bt_function));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			String reduced = trade.getString(ResourceIds2.touchView_deal) + "---" + trade.getString(ResourceIds2.minus) + "2";
			assertTrue(waitFor(() -> list.getAdapter().getCount() == 1 && reduced.equals(rowText(list.getAdapter().getView(0, null, list), ViewIds.order_query_Item_TV7))));
			ShadowToast.reset();
			reduceOrDelete(list, 0, ViewIds.delete, null, "1234");
			assertTrue(waitFor(() -> broker.orders.get(2).cancelled == 3 && ShadowToast.getLatestToast() != null));
			assertEquals(trade.getString(ResourceIds2.Delete_success), toast());
			// listed again: deleted, with no lots left to reduce or delete (ordered 3, reduced 3), so without its buttons
			MainPages.clickScrolledTo(trade.findViewById(ViewIds.bt_function));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			assertTrue(waitFor(() -> list.getAdapter().getCount() == 1 && trade.getString(ResourceIds2.Delete_success).equals(rowText(list.getAdapter().getView(0, null, list), ViewIds.order_query_Item_TV7))));
			assertEquals("3", rowText(list.getAdapter().getView(0, null, list), ViewIds.order_query_Item_TV5)); // the lots ordered
			assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(ViewIds.delete).getVisibility());

			// two legs (the form's specification): the call bought and a put sold, 2 at 3.5; the broker keeps both legs, the
			// working orders list them in one row. A two-leg order goes fill-or-kill (the form turns ROD into FOK): the
			// market does not reach it, so the broker cancels it at once and the row offers no reduce or delete
			MainPages.clickScrolledTo(trade.findViewById(ViewIds.ButtonSpecification));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			MainPages.clickScrolledTo(trade.findViewById(ViewIds.SpinnerCallPut2));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			CharSequence[] callStrikes = OptionFormatter.dayNames;
			// the second leg's put strikes loaded and listed, as a user sees them: before, the form refuses the order (strike
			// not set), and their listing, come after the price is typed, shows a new strike's row, which clears that price
			assertTrue(waitFor(() -> OptionFormatter.dayNames != callStrikes && OptionFormatter.dayIndex < OptionFormatter.dayNames.length));
			MainPages.clickScrolledTo(trade.findViewById(ViewIds.SpinnerPerformancePrice2));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
			((EditText) trade.findViewById(ViewIds.EditTextPrice)).setText("3.5");
			((EditText) trade.findViewById(ViewIds.EditTextVolume)).setText("2");
			ShadowToast.reset();
			MainPages.clickScrolledTo(trade.findViewById(ViewIds.btn_order));
			MainPages.clickScrolledTo(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
			assertTrue(waitFor(() -> broker.orders.size() == 4 && ShadowToast.getLatestToast() != null));
			BrokerStub.Order spread = broker.orders.get(3);
			assertEquals(3500, spread.price);
			assertEquals(2, spread.quantity);
			assertEquals(0, spread.side);
			assertEquals("TXO", spread.second.code);
			assertEquals(1, spread.second.side);
			assertEquals(trade.getString(ResourceIds2.order_success), toast());
			MainPages.clickScrolledTo(trade.findViewById(ViewIds.bt_function));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			assertTrue(waitFor(() -> list.getAdapter().getCount() == 2 && "00004".equals(rowText(list.getAdapter().getView(1, null, list), ViewIds.order_query_Item_TV8))));
			row = list.getAdapter().getView(1, null, list);
			assertEquals("B", rowText(row, ViewIds.order_query_Item_TV9));
			assertEquals("TXO", rowText(row, ViewIds.order_query_Item_TV10));
			assertEquals("S", rowText(row, ViewIds.order_query_Item_TV15));
			assertEquals("TXO", rowText(row, ViewIds.order_query_Item_TV16));
			assertEquals(2, spread.cancelled);
			assertEquals(trade.getString(ResourceIds2.Delete_success), rowText(row, ViewIds.order_query_Item_TV7));
			assertEquals(View.GONE, row.findViewById(ViewIds.delete).getVisibility());

			// the screen left and opened again from the menu, options picked: its new form is one leg as it shows, and the
			// order goes as one leg (the two legs of the last form stayed in the form's static flag); placed before the
			// working orders are opened, the option orders' reload (190) comes with no list built
			trade.finish();
			// back on the order menu, 財務管理: the margin statement counts the account's futures lots still open, 3 (the first order's 2 taken off)
			MainPages.clickItem(grid, 2);
			FinancialManagementActivity funds = Robolectric.buildActivity(FinancialManagementActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
			assertTrue(waitFor(() -> text(funds, ViewIds.ss_margin_i).length() > 0));
			assertEquals("249000 192000 150", text(funds, ViewIds.ss_margin_i) + " " + text(funds, ViewIds.ss_margin_m) + " " + text(funds, ViewIds.ss_fee));
			funds.finish();
			// and user B, logged in beside, with his foreign (sub-brokerage) account D 9908888
			MainPages.clickItem(grid, 0);
			TradeManagementActivity again = Robolectric
					.buildActivity(TradeManagementActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
			MainPages.clickScrolledTo(again.findViewById(ViewIds.tv_commodity));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
			assertTrue(waitFor(() -> OptionFormatter.monthNames != null && OptionFormatter.monthNames.length == 3)); // the strikes, as a user sees them
			MainPages.clickScrolledTo(again.findViewById(ViewIds.SpinnerPerformancePrice1));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
			((EditText) again.findViewById(ViewIds.EditTextPrice)).setText("12");
			((EditText) again.findViewById(ViewIds.EditTextVolume)).setText("1");
			((EditText) again.findViewById(ViewIds.e_option_password)).setText("1234");
			ShadowToast.reset();
			MainPages.clickScrolledTo(again.findViewById(ViewIds.btn_order));
			MainPages.clickScrolledTo(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
			assertTrue(waitFor(() -> broker.orders.size() == 5 && ShadowToast.getLatestToast() != null));
			assertEquals(12000, broker.orders.get(4).price);
			assertEquals(1, broker.orders.get(4).quantity);
			assertEquals(null, broker.orders.get(4).second);
			assertEquals(again.getString(ResourceIds2.order_success), toast());

			// the stock form's search: the selector's pick of 2317 names the form's code and name
			MainPages.clickScrolledTo(again.findViewById(ViewIds.tv_commodity));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
			MainPages.clickScrolledTo(again.findViewById(ViewIds.btn_search));
			ShadowActivity.IntentForResult stockSearch = shadowOf(again).getNextStartedActivityForResult();
			Commodityselector_q98 stockSelector = Robolectric.buildActivity(Commodityselector_q98.class, stockSearch.intent).setup().get();
			MainPages.click(stockSelector.findViewById(ViewIds.bt_search));
			((EditText) stockSelector.findViewById(ViewIds.autocompletetv)).setText("2317");
			GridView found = (GridView) stockSelector.findViewById(ViewIds.gv_commodity);
			assertTrue(waitFor(() -> found.getAdapter().getCount() == 1));
			ShadowLooper.idleMainLooper(); // the result grid laid out
			MainPages.click(found.getChildAt(0).findViewById(ViewIds.iv_bt));
			shadowOf(again).receiveResult(stockSearch.intent, shadowOf(stockSelector).getResultCode(), shadowOf(stockSelector).getResultIntent());
			assertEquals("2317", text(again, ViewIds.tv_code));
			assertEquals("Hon Hai", text(again, ViewIds.tv_name));

			// 複委託 (foreign, type 3) with the D account: the market picker's Hong Kong, the duplicated panel's search opens the
			// selector on Hong Kong, whose search finds 8083, named in the form by its pick; a buy of 2000 shares at 0.15 is
			// booked by the broker as an open foreign order of the account (as its web query page lists it) and the screen says so
			MainPages.clickScrolledTo(again.findViewById(ViewIds.tv_commodity));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
			MainPages.clickScrolledTo(again.findViewById(ViewIds.bt_account));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item(ShadowAlertDialog.getLatestAlertDialog(), "9908888")); // B's foreign account
			MainPages.clickScrolledTo(again.findViewById(ViewIds.select_duplicated_market_type));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
			MainPages.clickScrolledTo(again.findViewById(ViewIds.btn_duplicated_search));
			ShadowActivity.IntentForResult search = shadowOf(again).getNextStartedActivityForResult();
			Commodityselector_q98 selector = Robolectric.buildActivity(Commodityselector_q98.class, search.intent).setup().get();
			MainPages.click(selector.findViewById(ViewIds.bt_search));
			((EditText) selector.findViewById(ViewIds.autocompletetv)).setText("8083");
			GridView stocks = (GridView) selector.findViewById(ViewIds.gv_commodity);
			assertTrue(waitFor(() -> stocks.getAdapter().getCount() == 1));
			ShadowLooper.idleMainLooper(); // the result grid laid out
			TextView pick = (TextView) stocks.getChildAt(0).findViewById(ViewIds.iv_bt);
			assertEquals("中國有贊", pick.getText().toString());
			MainPages.click(pick);
			assertEquals("8083:HK", PortfolioManager.getCurrentSymbol());
			shadowOf(again).receiveResult(search.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
			assertEquals("8083", text(again, ViewIds.tv_code));
			assertEquals("中國有贊", text(again, ViewIds.tv_name)); // its own name, not the stock form's Hon Hai
			((EditText) again.findViewById(ViewIds.e_duplicated_price)).setText("0.15");
			((EditText) again.findViewById(ViewIds.e_stock_price)).setText("2000");
			ShadowToast.reset();
			MainPages.clickScrolledTo(again.findViewById(ViewIds.btn_order));
			MainPages.clickScrolledTo(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
			assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null));
			assertEquals(again.getString(ResourceIds2.order_success), toast());
			String booked = new String(new java.net.URL("http://127.0.0.1:" + broker.port + "/ORDER1010.aspx?p0=9908888").openStream().readAllBytes(), "UTF-8");
			assertTrue(booked, booked.contains("OID=\"F000002\" AID=\"9908888\"") && booked.contains("BS=\"B\" StockID=\"8083\"")
					&& booked.contains("Exch=\"HK\" Qoriginal=\"2000\" Qmatched=\"0\" Price=\"0.150\""));

			// then 期貨 (futures), the foreign account still picked: its form and contracts are shown
			MainPages.clickScrolledTo(again.findViewById(ViewIds.tv_commodity));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			assertTrue(waitFor(() -> "台指期".equals(text(again, ViewIds.tv_title))));
			assertEquals("TXF1:TW", PortfolioManager.getCurrentSymbol());
			// its wait dialog closed (DismissDialogThread, half a second after the lists), not in the next test
			assertTrue(waitFor(() -> !TradeManagementActivity.loadingDialog.isShowing()));
		} finally {
			QuoteServer.gatewayPort = 0;
			SecureConnection.getInstance().disconnect();
			broker.close();
			Client.logout();
			server.close();
		}
	}

	@Test
	public void futuresOrdersGoWithTheSideTapped() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		BrokerStub broker = BrokerStub.start(0);
		try {
			// from the start: the account login of A123456789 (its futures account), the order menu -> trade, futures
			Q98OrderMenueActivity menu = OrderMenu.logInToOrderMenu(server.port, broker.port);
			assertTrue(waitFor(() -> Sector.sectorsById.containsKey(701) && CommodityData.securitiesStore.contains("TXF1:TW")));
			MainPages.clickItem((GridView) menu.findViewById(ViewIds.gridview), 0);
			TradeManagementActivity trade = Robolectric
					.buildActivity(TradeManagementActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
			MainPages.clickScrolledTo(trade.findViewById(ViewIds.tv_commodity));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			assertTrue(waitFor(() -> "台指期".equals(text(trade, ViewIds.tv_title))));

			// 賣出 tapped, 1 at 17310: the broker books a sell
			MainPages.clickScrolledTo(trade.findViewById(ViewIds.btn_sell));
			((EditText) trade.findViewById(ViewIds.e_future_price)).setText("17310");
			((EditText) trade.findViewById(ViewIds.e_future_price2)).setText("1");
			ShadowToast.reset();
			MainPages.clickScrolledTo(trade.findViewById(ViewIds.btn_order));
			MainPages.clickScrolledTo(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
			assertTrue(waitFor(() -> broker.orders.size() == 1 && ShadowToast.getLatestToast() != null));
			assertEquals(1, broker.orders.get(0).side);

			// then 買進 tapped, 1 at 17150: the broker books a buy
			MainPages.clickScrolledTo(trade.findViewById(ViewIds.btn_buy));
			((EditText) trade.findViewById(ViewIds.e_future_price)).setText("17150");
			((EditText) trade.findViewById(ViewIds.e_future_price2)).setText("1");
			ShadowToast.reset();
			MainPages.clickScrolledTo(trade.findViewById(ViewIds.btn_order));
			MainPages.clickScrolledTo(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
			assertTrue(waitFor(() -> broker.orders.size() == 2 && ShadowToast.getLatestToast() != null));
			assertEquals(0, broker.orders.get(1).side);
		} finally {
			QuoteServer.gatewayPort = 0;
			SecureConnection.getInstance().disconnect();
			broker.close();
			Client.logout();
			server.close();
		}
	}

	/** A broker stand-in started on the port once the closed one has let it go. */
	private static BrokerStub restart(int port) throws Exception {
		for (int i = 0;; i++) {
			try {
				return BrokerStub.start(port);
			} catch (java.net.BindException e) {
				if (i == 50)
					throw e;
				Thread.sleep(100);
			}
		}
	}

	/** The place of the item naming text in a picker dialog's list. */
	private static int item(AlertDialog picker, String text) {
		CharSequence[] items = shadowOf(picker).getItems();
		for (int i = 0; i < items.length; i++)
			if (items[i].toString().contains(text))
				return i;
		throw new AssertionError(text + " is not in " + java.util.Arrays.toString(items));
	}

	/** A row's reduce or delete button, its dialog's quantity (reduce) and trade password, OK. */
	private static void reduceOrDelete(ListView list, int position, int button, String quantity, String password) {
		ShadowLooper.idleMainLooper();
		View tapped = list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(button); // the row as the list shows it
		// the row's button tapped after the check of its screen, not MainPages.click: the dialog it opens (below) is taller
		// than the default screen, which the check after the tap would find
		tapped.requestRectangleOnScreen(new android.graphics.Rect(0, 0, tapped.getWidth(), tapped.getHeight()), true);
		MainPages.checkScreen(tapped);
		tapped.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (quantity != null) {
			((EditText) dialog.findViewById(ViewIds.username_edit)).setText(quantity);
		}
		((EditText) dialog.findViewById(ViewIds.password_text)).setText(password);
		// not MainPages.click: this dialog of Q98OrderQueryActivity (first commit: a title, the order's nine lines and the
		// entry view, 59+321+90 px) leaves its buttons below the default screen's 470 px
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}


	private static String toast() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(ViewIds.message)).getText().toString();
	}

	private static String rowText(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(100);
		}
		return condition.getAsBoolean();
	}
}
