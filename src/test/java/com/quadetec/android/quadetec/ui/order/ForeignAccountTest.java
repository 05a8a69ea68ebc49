package com.quadetec.android.quadetec.ui.order;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.chain.QuoteManager;
import com.quadetec.android.quadetec.data.chain.QuoteRow;
import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.data.order.FutureOrders;
import com.quadetec.android.quadetec.data.order.LoginManager;
import com.quadetec.android.quadetec.data.order.SecureConnection;
import com.quadetec.android.quadetec.data.order.ServerAddress;
import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.quadetec.ui.Q98.menu.stockmenuActivity;
import com.quadetec.android.quadetec.ui.commodityselector.Commodityselector_q98;
import com.quadetec.android.quadetec.ui.option.OptionFormatter;
import com.quadetec.android.quadetec.ui.order_new.Q98OrderMenueActivity;
import com.quadetec.android.quadetec.ui.order_new.TradeManagementActivity;
import com.quadetec.android.quadetec.ui.watchlist.PortfolioActivity;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import broker.BrokerStub;
import quoteserver.QuoteServer;

/** The web broker's login, from the broker grid the start opens and the Order cell opens again (pages at the gateway the quote server's gateway list names), keeps the foreign account apart; the foreign page opens on its orders and lists the account's open order, its holdings type lists the holdings and refreshes them; another query type asks its own page.
 * Then from the quote login at the start: with the certificate downloaded, the page's order button opens the foreign
 * order entry, where a US buy typed in reaches the broker (TSHK0020) and is listed open in the orders, which reduce it (TSHK0030);
 * the cancelable orders delete it (TSHK0040) and the orders show it deleted; a holdings row's order opens the entry on that stock to sell, and the
 * sell reaches the broker; a US stock's watch-list row swiped to its right edge opens the classic foreign page, whose buy reaches the
 * broker. The order menu's back logs out to the broker grid, whose login takes another user.
 * The multi-login edition's (Q98_A) trade screen, 複委託: a US stock picked from the search, ordered and booked. */
@RunWith(RobolectricTestRunner.class)
public class ForeignAccountTest {

	@Test
	public void foreignPageShowsAndQueriesTheForeignAccount() throws Exception {
		BrokerStub broker = BrokerStub.start(0);
		QuoteServer server = QuoteServer.start(0);
		try {
			RuntimeEnvironment.getApplication().getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			Quadetec.startUpdateThread(RuntimeEnvironment.getApplication());
			Quadetec.setProduct("Q98_A_YUANTA"); // the YUANTA broker's edition (web pages, foreign accounts)
			QuoteServer.gatewayPort = broker.port; // the quote server's gateway list names the broker stand-in
			// from the start the edition signs up or logs in to the quotes; the login screen logs in and returns to the main screen
			Quadetec main = OrderMenu.logInFromStart();
			// the quote login brings the gateway list: the web broker's fixed page hosts go to the stand-in
			assertTrue(waitFor(() -> ServerAddress.currentServer().equals("127.0.0.1:" + broker.port)));
			// the start opens the broker grid (once); left, the stock market page's Order cell opens it again; its Yuanta
			// cell opens the broker's login screen, which logs in with the login id (upper-cased) and the account number and
			// opens the order menu
			Intent toGrid = shadowOf(main).getNextStartedActivity();
			assertEquals(Q98BrokerageSelectLIstActivity.class.getName(), toGrid == null ? null : toGrid.getComponent().getClassName());
			toGrid = MainPages.reach(main, MenuFunction.Order);
			assertEquals(Q98BrokerageSelectLIstActivity.class.getName(), toGrid.getComponent().getClassName());
			Q98BrokerageSelectLIstActivity select = Robolectric.buildActivity(Q98BrokerageSelectLIstActivity.class, toGrid).setup().get();
			GridView grid = (GridView) select.findViewById(ViewIds.gridview);
			MainPages.clickItem(grid, 0);
			Intent toLogin = shadowOf(select).getNextStartedActivity();
			assertEquals(Q98OrderSetupActivity.class.getName(), toLogin.getComponent().getClassName());
			Q98OrderSetupActivity login = Robolectric.buildActivity(Q98OrderSetupActivity.class, toLogin).setup().get();
			// the screen loads the broker's error table (errmsg); a wrong password is refused with the text of the code sent
			assertTrue(waitFor(() -> BrokerConfig.getInstance().hasErrorMap()));
			login.idEdit.setText("b123456789");
			login.pwdEdit.setText("9999");
			MainPages.clickScrolledTo(login.findViewById(ViewIds.button_login));
			assertTrue(waitFor(() -> message().startsWith(login.getString(ResourceIds2.Login_failed))));
			assertEquals(login.getString(ResourceIds2.Login_failed) + "帳號或密碼錯誤", message());
			ok();
			login.idEdit.setText("b123456789");
			login.pwdEdit.setText("1234");
			MainPages.clickScrolledTo(login.findViewById(ViewIds.button_login));
			assertTrue(waitFor(() -> toast().equals(login.getString(ResourceIds2.Login_success)) && login.isFinishing()));
			assertEquals("B123456789", UserInfoStore.getLoginId());
			Intent toMenu = shadowOf(login).getNextStartedActivity();
			assertEquals(stockmenuActivity.class.getName(), toMenu.getComponent().getClassName());
			stockmenuActivity menu = Robolectric.buildActivity(stockmenuActivity.class, toMenu).setup().get();
			// the stock and futures accounts; the foreign one apart
			assertEquals(2, LoginManager.getInstance().getPrimaryEntries().size() + LoginManager.getInstance().getSecondaryEntries().size());

			// the stock item (證券) opens the stock order query (委託查詢), which asks the broker's order page (et10231) for the
			// stock account's orders of today: none, which the page says once its wait notice closes
			Intent stockHome = OrderMenu.open(menu, MenuFunction.Order_stock);
			ShadowToast.reset();
			Q98ProStockQueryActivity stockQuery = Robolectric.buildActivity(Q98ProStockQueryActivity.class, stockHome).setup().get();
			assertTrue(waitFor(() -> asked(broker, "et10231.php") == 1 && !stockQuery.waitDialog.isShowing()));
			assertTrue(last(broker, "et10231.php"), last(broker, "et10231.php").contains("&head=000000000000000980" + "2" + "9807777+++++++1234+"));
			assertEquals(stockQuery.getString(ResourceIds2.nodata), toast());
			// its deals (the query's item 1) ask the broker's deals page (et10202) with the account's head: none yet
			ShadowToast.reset();
			MainPages.clickScrolledTo(stockQuery.findViewById(ViewIds.btn_select));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			assertTrue(waitFor(() -> asked(broker, "et10202.php") == 1 && !stockQuery.waitDialog.isShowing()));
			assertTrue(last(broker, "et10202.php"), last(broker, "et10202.php").contains("&head=000000000000000980" + "2" + "9807777+++++++1234++++++++++++1242"));
			assertEquals(stockQuery.getString(ResourceIds2.nodata), toast());

			Intent home = OrderMenu.open(menu, MenuFunction.Order_Duplicated);
			ActivityController<Q98DuplicatedQueryActivity> pageController = Robolectric.buildActivity(Q98DuplicatedQueryActivity.class, home).setup();
			Q98DuplicatedQueryActivity page = pageController.get();
			String header = ((TextView) page.findViewById(ViewIds.account)).getText().toString();
			assertTrue(header, header.contains("9908888") && header.contains("示範複委託"));
			// it opens on the first query type, the account's orders, and asks that page for the account
			assertEquals("委託查詢", ((TextView) page.findViewById(ViewIds.btn_select)).getText().toString());
			assertTrue(waitFor(() -> asked(broker, "ORDER1010.aspx?p0=9809908888") == 1 && !page.progressDialog.isShowing()));
			// the orders answer is followed by the order list page; the view shows the account's open order of today
			ListView orders = (ListView) page.findViewById(ViewIds.realtimelist_ListView01);
			assertTrue(waitFor(() -> asked(broker, "TSHK1012.aspx?p0=9809908888") == 1 && orders.getAdapter().getCount() == 1
					&& order(orders, 0).equals("F000001 買進騰訊控股 0700 新委託 350.00 200"))); // the list page's rows, once read
			View order = orders.getAdapter().getView(0, null, orders);
			// order id, side and name, symbol, time, state, price, shares
			assertEquals("F000001 買進騰訊控股 0700 09:35 新委託 350.00 200", text(order, ViewIds.item2) + " " + text(order, ViewIds.item3) + " "
					+ text(order, ViewIds.item4) + " " + text(order, ViewIds.item5) + " " + text(order, ViewIds.item6) + " "
					+ text(order, ViewIds.item7) + " " + text(order, ViewIds.item8));
			// a long press on the row shows its order's details
			MainPages.longClickItem(orders, 0);
			ShadowLooper.idleMainLooper();
			String details = String.valueOf(shadowOf(page.detailDialog).getMessage());
			assertTrue(details, page.detailDialog.isShowing() && details.contains(page.getString(ResourceIds2.Serial_num2) + "0700\n"));
			MainPages.click(page.detailDialog.getButton(DialogInterface.BUTTON_POSITIVE));
			// the holdings type (item 2) reaches the holdings page for that account; refresh asks it again
			MainPages.clickScrolledTo(page.findViewById(ViewIds.btn_select));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
			ListView holdings = (ListView) page.findViewById(ViewIds.realtimelist_ListView01);
			assertTrue(waitFor(() -> asked(broker, "ORDER1042.aspx?p0=9809908888") == 1 && holdings.getAdapter().getCount() == 2));
			MainPages.clickScrolledTo(page.findViewById(ViewIds.refresh));
			assertTrue(waitFor(() -> asked(broker, "ORDER1042.aspx?p0=9809908888") == 2 && holdings.getAdapter().getCount() == 2));
			// and the list shows the account's holdings from the answer: market, [symbol]name, shares
			assertEquals("香港 [0700]騰訊控股 400", row(holdings, 0));
			assertEquals("美國 [AAPL]Apple Inc... 25", row(holdings, 1)); // US names cut to 9 characters
			// another query type (item 1, today's deals) asks its page, and the refresh button asks it again, not the holdings
			MainPages.clickScrolledTo(page.findViewById(ViewIds.btn_select));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			assertTrue(waitFor(() -> asked(broker, "TSHK1030.aspx?p0=") == 1));
			MainPages.clickScrolledTo(page.findViewById(ViewIds.refresh));
			assertTrue(waitFor(() -> asked(broker, "TSHK1030.aspx?p0=") == 2));
			ShadowLooper.idleMainLooper();
			assertEquals(2, asked(broker, "ORDER1042.aspx?p0="));
			assertEquals(1, asked(broker, "ORDER1010.aspx?p0="));
			assertEquals(0, holdings.getAdapter().getCount()); // the account has no foreign deals today

			// the order button asks for the certificate first; the hub's certificate page downloads it (this edition keeps it
			// under the login id), and back on the page the button opens the foreign order entry
			home = OrderMenu.open(menu, MenuFunction.Order_Certificate_Management);
			Q98Order hub = Robolectric.buildActivity(Q98Order.class, home).setup().get();
			PreferenceGroup settings = (PreferenceGroup) hub.getPreferenceScreen().getPreference(0);
			Preference ca = settings.getPreference(settings.getPreferenceCount() - 1); // the certificate, the edition's last setting
			ca.getOnPreferenceClickListener().onPreferenceClick(ca);
			Q98OrderCAMgtActivity certificatePage = Robolectric.buildActivity(Q98OrderCAMgtActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
			certificatePage.onOptionsItemSelected(new RoboMenuItem(0)); // download
			certificatePage.pwdEditText.setText("B123456789");
			ok();
			assertTrue(waitFor(() -> toast().equals(certificatePage.getString(ResourceIds2.ca_download_success))));
			pageController.pause().resume();
			MainPages.clickScrolledTo(page.findViewById(ViewIds.order));
			ShadowLooper.idleMainLooper();
			Q98DuplicatedSubmitActivity entry = Robolectric.buildActivity(Q98DuplicatedSubmitActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();

			// the US market, AAPL typed: its name shows; a buy of 10 at 190.5, all or none (the default), reaches the broker
			MainPages.clickScrolledTo(entry.findViewById(ViewIds.btnChangeStock));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			((EditText) entry.findViewById(ViewIds.EditTextStkId)).setText("AAPL");
			assertEquals("Apple", text(entry.getWindow().getDecorView(), ViewIds.widget112));
			// the price is typed once the quote shows (a quote without a last price clears the field for its own)
			assertTrue(waitFor(() -> text(entry.getWindow().getDecorView(), ViewIds.widget113).matches("[0-9.]+")));
			((EditText) entry.findViewById(ViewIds.EditText01)).setText("10");
			((EditText) entry.findViewById(ViewIds.EditText02)).setText("190.5");
			place(entry);
			assertTrue(message(), message().contains("Apple"));
			ok();
			assertTrue(waitFor(() -> toast().equals(entry.getString(ResourceIds2.order_success)) && entry.isFinishing()));
			String sent = last(broker, "TSHK0020.aspx");
			assertTrue(sent, sent.contains("&p0=9809908888&p1=1234&") && sent.contains("&p3=2&") && sent.contains("&p5=B&p6=AAPL&p7=10&")
					&& sent.contains("&p9=190.500&") && sent.contains("&p12=B123456789&") && sent.contains("&p15=Y&p14=US&"));

			// back on the query page, its orders list the new order, open
			pageController.pause().resume();
			MainPages.clickScrolledTo(page.findViewById(ViewIds.btn_select));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
			assertTrue(waitFor(() -> asked(broker, "ORDER1010.aspx?p0=9809908888") == 2 && orders.getAdapter().getCount() == 2
					&& order(orders, 1).equals("F000002 買進Apple Inc. AAPL 新委託 190.50 10"))); // the order list page's rows, once read
			// its row picked, reduce by 4: its number, side, market, shares and open shares before and after reach the broker
			MainPages.clickItemScrolledTo(orders, 1);
			assertEquals(View.VISIBLE, page.findViewById(ViewIds.decrease_order).getVisibility());
			MainPages.clickScrolledTo(page.findViewById(ViewIds.decrease_order));
			((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(ViewIds.username_edit)).setText("4");
			ok();
			assertTrue(waitFor(() -> toast().equals(page.getString(ResourceIds2.Reduce_success)) && asked(broker, "ORDER1010.aspx?p0=9809908888") == 3));
			String reduce = last(broker, "TSHK0030.aspx");
			assertTrue(reduce, reduce.contains("&p0=9809908888&p1=1234&") && reduce.contains("&p3=2&") && reduce.contains("&p5=F000002&p6=10&p7=B&p8=6&")
					&& reduce.contains("&p11=B123456789&") && reduce.contains("&p13=US&p14=10&"));
			assertTrue(waitFor(() -> orders.getAdapter().getCount() == 2));

			// the cancelable orders (item 3) list it; its row picked, delete asks and sends its number, symbol, side and market
			MainPages.clickScrolledTo(page.findViewById(ViewIds.btn_select));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
			assertTrue(waitFor(() -> asked(broker, "ORDER1013.aspx?p0=9809908888") == 1 && orders.getAdapter().getCount() == 2));
			MainPages.clickScrolledTo(page.findViewById(ViewIds.refresh)); // drops the pick kept from the orders
			assertTrue(waitFor(() -> asked(broker, "ORDER1013.aspx?p0=9809908888") == 2 && orders.getAdapter().getCount() == 2));
			MainPages.clickItemScrolledTo(orders, 1);
			MainPages.clickScrolledTo(page.findViewById(ViewIds.delete_order));
			// the picked order's delete asks with its text: 10 shares ordered, the 4 taken off
			String asks = message();
			assertTrue(asks, asks.contains("AAPL\n" + page.getString(ResourceIds2.Order_volume2) + "10\n" + page.getString(ResourceIds2.Match_volume_with) + "4"));
			ok();
			assertTrue(waitFor(() -> toast().equals(page.getString(ResourceIds2.Delete_success))));
			String delete = last(broker, "TSHK0040.aspx");
			assertTrue(delete, delete.contains("&p0=9809908888&p1=1234&") && delete.contains("&p3=2&") && delete.contains("&p5=F000002&p6=AAPL&p7=B&")
					&& delete.contains("&p10=B123456789&p11=US&"));
			MainPages.clickScrolledTo(page.findViewById(ViewIds.btn_select));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
			assertTrue(waitFor(() -> asked(broker, "ORDER1010.aspx?p0=9809908888") == 4 && orders.getAdapter().getCount() == 2
					&& order(orders, 1).equals("F000002 買進Apple Inc. AAPL 刪單 190.50 10")));

			// a holdings row (AAPL) and the order button: the entry opens on AAPL to sell; 25 at 191 reaches the broker
			MainPages.clickScrolledTo(page.findViewById(ViewIds.btn_select));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
			assertTrue(waitFor(() -> asked(broker, "ORDER1042.aspx?p0=9809908888") == 3 && holdings.getAdapter().getCount() == 2));
			MainPages.clickItemScrolledTo(holdings, 1);
			MainPages.clickScrolledTo(page.findViewById(ViewIds.order));
			ShadowLooper.idleMainLooper();
			Q98DuplicatedSubmitActivity sell = Robolectric.buildActivity(Q98DuplicatedSubmitActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
			assertEquals("Apple AAPL", text(sell.getWindow().getDecorView(), ViewIds.widget112) + " " + text(sell.getWindow().getDecorView(), ViewIds.EditTextStkId));
			assertTrue(((RadioButton) sell.findViewById(ViewIds.RadioButton02)).isChecked());
			assertEquals("25", text(sell.getWindow().getDecorView(), ViewIds.EditText01)); // the holding's shares
			assertTrue(waitFor(() -> text(sell.getWindow().getDecorView(), ViewIds.widget113).matches("[0-9.]+")));
			((EditText) sell.findViewById(ViewIds.EditText02)).setText("191");
			place(sell);
			ok();
			assertTrue(waitFor(() -> sell.isFinishing()));
			String sold = last(broker, "TSHK0020.aspx");
			assertTrue(sold, sold.contains("&p5=S&p6=AAPL&p7=25&") && sold.contains("&p9=191.000&") && sold.contains("&p14=US&"));

			// a watch-list row of a US stock (MSFT) swiped to its right edge opens the classic foreign order page on it:
			// its name, code and last price; a buy of 5 at 405.5 reaches the broker (TSHK0020) for the foreign account, in the US market
			PortfolioManager.portfolios.get(0).addItem("MSFT:US");
			PortfolioActivity watch = Robolectric.buildActivity(PortfolioActivity.class, MainPages.reach(main, MenuFunction.Watch_list)).setup().get();
			MainPages.click(watch.findViewById(ViewIds.portflio_name));
			ShadowLooper.idleMainLooper(); // the groups laid out
			MainPages.clickItem(ShadowAlertDialog.getLatestAlertDialog().getListView(), 1);
			ListView rows = (ListView) watch.findViewById(ViewIds.watchlist_1c1r_ListView);
			View msft = rows.getChildAt(rows.getChildCount() - 1);
			float y = msft.getTop() + msft.getHeight() / 2f, right = watch.getWindow().getDecorView().getWidth() - 1;
			long t = android.os.SystemClock.uptimeMillis();
			float[][] swipe = { { MotionEvent.ACTION_DOWN, 2 }, { MotionEvent.ACTION_MOVE, right / 2 }, { MotionEvent.ACTION_MOVE, right }, { MotionEvent.ACTION_UP, right } };
			for (int i = 0; i < swipe.length; i++)
				rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, (int) swipe[i][0], swipe[i][1], y, 0));
			ShadowLooper.idleMainLooper();
			OrderSubmitActivity foreign = Robolectric.buildActivity(OrderSubmitActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
			assertEquals("Microsoft MSFT", text(foreign.getWindow().getDecorView(), ViewIds.widget112) + " " + text(foreign.getWindow().getDecorView(), ViewIds.EditTextStkId));
			assertTrue(waitFor(() -> text(foreign.getWindow().getDecorView(), ViewIds.widget113).matches("[0-9.]+")));
			((EditText) foreign.findViewById(ViewIds.EditText01)).setText("5");
			((EditText) foreign.findViewById(ViewIds.EditText02)).setText("405.5");
			MainPages.clickScrolledTo(foreign.findViewById(ViewIds.OrderSubmit));
			assertTrue(message(), message().contains("Microsoft"));
			ok();
			assertTrue(waitFor(() -> foreign.isFinishing()));
			String classic = last(broker, "TSHK0020.aspx");
			assertTrue(classic, classic.contains("&p0=9809908888&p1=1234&") && classic.contains("&p5=B&p6=MSFT&p7=5&") && classic.contains("&p9=405.500&")
					&& classic.contains("&p14=US&"));

			// the stock query (證券) again, certificate in place: its order button opens the stock order entry; 2330 picked from
			// the search, a buy of 2 lots at 580 with the account's password reaches the broker's order page (et10101)
			Intent stocks = OrderMenu.open(menu, MenuFunction.Order_stock);
			Q98ProStockQueryActivity stockPage = Robolectric.buildActivity(Q98ProStockQueryActivity.class, stocks).setup().get();
			assertTrue(waitFor(() -> asked(broker, "et10231.php") == 2 && !stockPage.waitDialog.isShowing()));
			MainPages.clickScrolledTo(stockPage.findViewById(ViewIds.order));
			Q98ProStockSubmitActivity stockEntry = Robolectric.buildActivity(Q98ProStockSubmitActivity.class, shadowOf(stockPage).getNextStartedActivity()).setup().get();
			MainPages.clickScrolledTo(stockEntry.findViewById(ViewIds.btnChangeStock));
			Intent toPicker = shadowOf(stockEntry).getNextStartedActivityForResult().intent;
			Commodityselector_q98 picker = Robolectric.buildActivity(Commodityselector_q98.class, toPicker).setup().get();
			MainPages.click(picker.findViewById(ViewIds.bt_search));
			((EditText) picker.findViewById(ViewIds.autocompletetv)).setText("2330");
			GridView found = (GridView) picker.findViewById(ViewIds.gv_commodity);
			assertTrue(waitFor(() -> found.getAdapter().getCount() == 1));
			ShadowLooper.idleMainLooper(); // the result grid laid out
			MainPages.click(found.getChildAt(0).findViewById(ViewIds.iv_bt));
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			shadowOf(stockEntry).receiveResult(toPicker, shadowOf(picker).getResultCode(), null);
			// the entry shows its name and, once the quote comes, its last price (the five best bids and asks below)
			assertEquals("TSMC", text(stockEntry.getWindow().getDecorView(), ViewIds.stockName));
			assertTrue(waitFor(() -> text(stockEntry.getWindow().getDecorView(), ViewIds.closePrice).matches("[0-9.]+")));
			ShadowToast.reset();
			((EditText) stockEntry.findViewById(ViewIds.EditTextPrice)).setText("580");
			((EditText) stockEntry.findViewById(ViewIds.password_text)).setText("1234");
			// a count past the int range is turned away with the volume toast (it threw NumberFormatException)
			((EditText) stockEntry.findViewById(ViewIds.EditTextCount)).setText("99999999999");
			MainPages.clickScrolledTo(stockEntry.findViewById(ViewIds.OrderSubmit));
			assertEquals(stockEntry.getString(ResourceIds2.volume_need_biggerthan_0), toast());
			((EditText) stockEntry.findViewById(ViewIds.EditTextCount)).setText("2");
			MainPages.clickScrolledTo(stockEntry.findViewById(ViewIds.OrderSubmit));
			stockEntry.onCreateDialog(100, null).show();
			ShadowLooper.idleMainLooper();
			assertTrue(message(), message().contains("(2330)"));
			ok();
			// the broker books it and answers its number and time: the entry says so and closes
			assertTrue(waitFor(() -> toast().equals(stockEntry.getString(ResourceIds2.order_success)) && stockEntry.isFinishing()));
			String stockSent = last(broker, "et10101.php");
			assertTrue(stockSent, stockSent.contains("&head=000000000000000980" + "2" + "9807777+++++++1234++++++++++++1101")
					&& stockSent.contains("&body=000000002330++B000580.000002"));
			assertEquals("2330 0 580 2", broker.orders.get(0).code + " " + broker.orders.get(0).side + " " + broker.orders.get(0).price / 100 + " " + broker.orders.get(0).quantity);
			// the stock query lists it (委託查詢, et10231): the page reads the order (its rows are the MEGA and JIHSUN brokers' only)
			ShadowToast.reset();
			Intent stocksAgain = OrderMenu.open(menu, MenuFunction.Order_stock);
			Q98ProStockQueryActivity listed = Robolectric.buildActivity(Q98ProStockQueryActivity.class, stocksAgain).setup().get();
			assertTrue(waitFor(() -> asked(broker, "et10231.php") == 3 && !listed.waitDialog.isShowing()));
			ShadowLooper.idleMainLooper();
			assertEquals("", toast()); // no "no data"
			assertEquals("2330 2 0", TradeService.queryList.get(0).getCode() + " " + TradeService.queryList.get(0).getQuantity() + " " + TradeService.queryList.get(0).getDealtQuantity());
			// the market reaches 580: the order deals, and the deals (et10202) read it
			broker.setMarket("2330", 58000);
			MainPages.clickScrolledTo(listed.findViewById(ViewIds.btn_select));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			assertTrue(waitFor(() -> asked(broker, "et10202.php") == 2 && !listed.waitDialog.isShowing()));
			ShadowLooper.idleMainLooper();
			assertEquals("", toast());
			assertEquals("2330 58000", TradeService.pendingList.get(0).getCode() + " " + TradeService.pendingList.get(0).getPrice());
			// the options item (選擇權): the page restores the certificate with the login id and names the login's futures account;
			// its order button opens the options entry, where a buy of 2 calls at the chain's first strike, at 12.5, reaches the
			// broker (230); back on the page, its orders (190) read it. The option board not opened, no option contract
			// is known yet: the entry asks for them and waits
			assertEquals(0, QuoteManager.getContracts().size());
			ActivityController<Q98ProOptionQueryActivity> optionsPage = Robolectric.buildActivity(Q98ProOptionQueryActivity.class,
					OrderMenu.open(menu, MenuFunction.Order_Option)).setup();
			Q98ProOptionQueryActivity options = optionsPage.get();
			String futuresAccount = text(options.getWindow().getDecorView(), ViewIds.account);
			assertTrue(futuresAccount, futuresAccount.contains("7007777"));
			MainPages.clickScrolledTo(options.findViewById(ViewIds.order));
			ShadowLooper.idleMainLooper();
			Intent toEntry = shadowOf(options).getNextStartedActivityForResult().intent;
			Q98ProOptionSubmitActivity optionEntry = Robolectric.buildActivity(Q98ProOptionSubmitActivity.class, toEntry).setup().get();
			assertTrue(waitFor(() -> OptionFormatter.monthNames != null && OptionFormatter.monthNames.length == 3));
			MainPages.clickScrolledTo(optionEntry.findViewById(ViewIds.SpinnerPerformancePrice1));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
			// the strike's row holds its chain quote from the stand-in (LPCB layout): reference, last, bid below ask; the last seeds the price
			QuoteRow row = optionEntry.optionInfoView.getOptionItem();
			assertTrue(row.getBid() > 0 && row.getClose() > 0 && row.getChange() > 0 && row.getChangePercent() > row.getChange());
			assertEquals(row.getClose(), Float.parseFloat(optionEntry.priceEdit.getText().toString()), 0.01);
			// its panel shows the strike's book as the quote stand-in answers it: the best ask 1 above the best bid, the fifth 2 out
			int[] book = { ViewIds.bid_price_1, ViewIds.ask_price_1, ViewIds.bid_price_5, ViewIds.ask_price_5 };
			assertTrue(waitFor(() -> ((TextView) optionEntry.findViewById(book[3])).length() > 0));
			float[] p = new float[4];
			for (int i = 0; i < 4; i++) p[i] = Float.parseFloat(((TextView) optionEntry.findViewById(book[i])).getText().toString());
			assertArrayEquals(new float[] { p[0] + 1, p[0] - 2, p[0] + 3 }, new float[] { p[1], p[2], p[3] }, 0.001f);
			optionEntry.volumeEdit.setText("2");
			optionEntry.priceEdit.setText("12.5");
			optionEntry.passwordEdit.setText("1234");
			ShadowToast.reset();
			MainPages.clickScrolledTo(optionEntry.findViewById(ViewIds.optionSubmit));
			optionEntry.onCreateDialog(3, null).show();
			ok();
			assertTrue(waitFor(() -> broker.orders.size() == 2 && ShadowToast.getLatestToast() != null));
			BrokerStub.Order option = broker.orders.get(1);
			assertEquals("TXO 0 12500 2", option.code + " " + option.side + " " + option.price + " " + option.quantity);
			assertEquals(optionEntry.getString(ResourceIds2.order_success), toast());
			assertTrue(waitFor(() -> optionEntry.isFinishing()));
			optionsPage.pause(); // back on the page: its result (orderChanged, which asks the orders again), then resumed
			shadowOf(options).receiveResult(toEntry, shadowOf(optionEntry).getResultCode(), null);
			optionsPage.resume();
			assertTrue(waitFor(() -> FutureOrders.orderRecords.size() == 1)); // read back (190); the page builds rows for MEGA and JIHSUN only
			assertEquals(option.no, Integer.parseInt(FutureOrders.orderRecords.get(0).getOrderNumber()));

			// the order menu's back logs out (its question's OK) back to the broker grid, whose Yuanta cell opens the login
			// screen again: another login of the stand-in's users; its stock query (et10231) and deals (et10202), asked with
			// its own account's head, list no order of the first account
			menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); // showDialog(100), built below as
			// the framework asks it (Robolectric's showDialog asks the one-argument onCreateDialog, which the screen leaves)
			((android.app.Dialog) ReflectionHelpers.callInstanceMethod(menu, "onCreateDialog", ClassParameter.from(int.class, 100),
					ClassParameter.from(android.os.Bundle.class, null))).show();
			ok();
			assertTrue(menu.isFinishing());
			MainPages.clickItem(grid, 0);
			Q98OrderSetupActivity otherLogin = Robolectric.buildActivity(Q98OrderSetupActivity.class, shadowOf(select).getNextStartedActivity()).setup().get();
			otherLogin.idEdit.setText("a123456789");
			otherLogin.pwdEdit.setText("1234");
			ShadowToast.reset();
			MainPages.clickScrolledTo(otherLogin.findViewById(ViewIds.button_login));
			assertTrue(waitFor(() -> toast().equals(otherLogin.getString(ResourceIds2.Login_success)) && otherLogin.isFinishing()));
			ShadowToast.reset();
			stockmenuActivity otherMenu = Robolectric.buildActivity(stockmenuActivity.class, shadowOf(otherLogin).getNextStartedActivity()).setup().get();
			Intent otherStocks = OrderMenu.open(otherMenu, MenuFunction.Order_stock);
			Q98ProStockQueryActivity other = Robolectric.buildActivity(Q98ProStockQueryActivity.class, otherStocks).setup().get();
			assertTrue(waitFor(() -> asked(broker, "et10231.php") == 4 && !other.waitDialog.isShowing()));
			assertTrue(last(broker, "et10231.php"), last(broker, "et10231.php").contains("&head=000000000000000980" + "2" + "9801234+++++++1234+"));
			ShadowLooper.idleMainLooper();
			assertEquals(other.getString(ResourceIds2.nodata), toast());
			ShadowToast.reset();
			MainPages.clickScrolledTo(other.findViewById(ViewIds.btn_select));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			assertTrue(waitFor(() -> asked(broker, "et10202.php") == 3 && !other.waitDialog.isShowing()));
			ShadowLooper.idleMainLooper();
			assertEquals(other.getString(ResourceIds2.nodata), toast());
			// a user whose password holds '&' (C123456789 / 12&34) logs in again from the grid: the holdings page reads the
			// password whole and lists the foreign account's holding
			MainPages.clickItem(grid, 0);
			Q98OrderSetupActivity amp = Robolectric.buildActivity(Q98OrderSetupActivity.class, shadowOf(select).getNextStartedActivity()).setup().get();
			amp.idEdit.setText("c123456789");
			amp.pwdEdit.setText("12&34");
			MainPages.clickScrolledTo(amp.findViewById(ViewIds.button_login));
			assertTrue(waitFor(() -> amp.isFinishing()));
			stockmenuActivity ampMenu = Robolectric.buildActivity(stockmenuActivity.class, shadowOf(amp).getNextStartedActivity()).setup().get();
			Q98DuplicatedQueryActivity ampPage = Robolectric.buildActivity(Q98DuplicatedQueryActivity.class, OrderMenu.open(ampMenu, MenuFunction.Order_Duplicated)).setup().get();
			MainPages.clickScrolledTo(ampPage.findViewById(ViewIds.btn_select));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
			ListView ampHoldings = (ListView) ampPage.findViewById(ViewIds.realtimelist_ListView01);
			assertTrue(waitFor(() -> asked(broker, "ORDER1042.aspx?p0=9809909999") == 1 && ampHoldings.getAdapter().getCount() == 1));
			assertEquals("香港 [0700]騰訊控股 100", row(ampHoldings, 0));
		} finally {
			QuoteServer.gatewayPort = 0;
			Client.logout();
			server.close();
			broker.close();
		}
	}

	/**
	 * The multi-login edition's (Q98_A) trade screen, 複委託 with B's foreign account D 9908888: the US market's search finds
	 * AAPL, whose pick shows its code and name in the form, and a buy of 10 at 190.5 is booked by the broker as an open foreign
	 * order of the account in the US market.
	 */
	@Test
	public void tradeScreenForeignFormOrdersAUsStock() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		BrokerStub broker = BrokerStub.start(0);
		try {
			// from the start: the quote login, the account logins of A123456789 and B123456789, the order menu -> trade
			Q98OrderMenueActivity menu = OrderMenu.logInToOrderMenu(server.port, broker.port, "B123456789");
			MainPages.clickItem((GridView) menu.findViewById(ViewIds.gridview), 0);
			TradeManagementActivity trade = Robolectric.buildActivity(TradeManagementActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();

			// 複委託 (type 3) with B's foreign account
			MainPages.clickScrolledTo(trade.findViewById(ViewIds.tv_commodity));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
			MainPages.clickScrolledTo(trade.findViewById(ViewIds.bt_account));
			AlertDialog accounts = ShadowAlertDialog.getLatestAlertDialog();
			CharSequence[] items = shadowOf(accounts).getItems();
			int foreign = 0;
			while (!items[foreign].toString().contains("9908888"))
				foreign++;
			shadowOf(accounts).clickOnItem(foreign);

			// the market picker's US: its search finds AAPL, whose pick names it in the form; a buy of 10 at 190.5
			MainPages.clickScrolledTo(trade.findViewById(ViewIds.select_duplicated_market_type));
			AlertDialog markets = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("美國市場", shadowOf(markets).getItems()[1].toString());
			shadowOf(markets).clickOnItem(1);
			MainPages.clickScrolledTo(trade.findViewById(ViewIds.btn_duplicated_search));
			pick(trade, "AAPL", "AAPL:US");
			assertEquals("AAPL Apple", text(trade.getWindow().getDecorView(), ViewIds.tv_code) + " " + text(trade.getWindow().getDecorView(), ViewIds.tv_name));
			((EditText) trade.findViewById(ViewIds.e_duplicated_price)).setText("190.5");
			((EditText) trade.findViewById(ViewIds.e_stock_price)).setText("10");
			ShadowToast.reset();
			MainPages.clickScrolledTo(trade.findViewById(ViewIds.btn_order));
			MainPages.clickScrolledTo(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
			assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null));
			assertEquals(trade.getString(ResourceIds2.order_success), toast());
			// the broker's orders of the account (its web query page) list it open, in the US market
			String booked = new String(new java.net.URL("http://127.0.0.1:" + broker.port + "/ORDER1010.aspx?p0=9908888").openStream().readAllBytes(), "UTF-8");
			assertTrue(booked, booked.contains("OID=\"F000002\" AID=\"9908888\"") && booked.contains("BS=\"B\" StockID=\"AAPL\"")
					&& booked.contains("Exch=\"US\" Qoriginal=\"10\" Qmatched=\"0\" Price=\"190.500\""));
		} finally {
			QuoteServer.gatewayPort = 0;
			SecureConnection.getInstance().disconnect();
			broker.close();
			Client.logout();
			server.close();
		}
	}

	/** The trade screen's search, opened by the tap before: the selector's search finds the typed text's one stock, whose tap picks it; its result back on the screen. */
	private static void pick(TradeManagementActivity trade, String typed, String symbol) throws InterruptedException {
		ShadowActivity.IntentForResult search = shadowOf(trade).getNextStartedActivityForResult();
		Commodityselector_q98 selector = Robolectric.buildActivity(Commodityselector_q98.class, search.intent).setup().get();
		MainPages.click(selector.findViewById(ViewIds.bt_search));
		((EditText) selector.findViewById(ViewIds.autocompletetv)).setText(typed);
		GridView found = (GridView) selector.findViewById(ViewIds.gv_commodity);
		assertTrue(typed + " not found", waitFor(() -> found.getAdapter().getCount() == 1));
		ShadowLooper.idleMainLooper(); // the result grid laid out
		MainPages.click(found.getChildAt(0).findViewById(ViewIds.iv_bt));
		assertEquals(symbol, PortfolioManager.getCurrentSymbol());
		shadowOf(trade).receiveResult(search.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
	}

	private static long asked(BrokerStub broker, String page) {
		return new ArrayList<String>(broker.pagesAsked).stream().filter(p -> p.startsWith(page)).count();
	}

	/** Submit, and the confirmation it shows (Robolectric's showDialog asks the one-argument onCreateDialog; the framework asks this one, which the screen overrides). */
	private static void place(Q98DuplicatedSubmitActivity entry) {
		MainPages.clickScrolledTo(entry.findViewById(ViewIds.OrderSubmit));
		entry.onCreateDialog(360, null).show();
		ShadowLooper.idleMainLooper();
	}

	private static String last(BrokerStub broker, String page) {
		ArrayList<String> asked = new ArrayList<String>(broker.pagesAsked);
		for (int i = asked.size() - 1; i >= 0; i--) {
			if (asked.get(i).startsWith(page)) {
				return asked.get(i);
			}
		}
		return "";
	}

	/** An order row: order id, side and name, symbol, state, price, shares. */
	private static String order(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		return text(row, ViewIds.item2) + " " + text(row, ViewIds.item3) + " " + text(row, ViewIds.item4) + " " + text(row, ViewIds.item6) + " "
				+ text(row, ViewIds.item7) + " " + text(row, ViewIds.item8);
	}

	private static String row(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(ViewIds.item1)).getText() + " " + ((TextView) row.findViewById(ViewIds.item5)).getText()
				+ " " + ((TextView) row.findViewById(ViewIds.item6)).getText();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static void ok() {
		ShadowLooper.idleMainLooper(); // the buttons laid out
		MainPages.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		ShadowLooper.idleMainLooper();
	}

	private static String toast() {
		return ShadowToast.getLatestToast() == null ? ""
				: ((TextView) ShadowToast.getLatestToast().getView().findViewById(ViewIds.message)).getText().toString();
	}

	private static String message() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null || !dialog.isShowing() ? "" : String.valueOf(shadowOf(dialog).getMessage());
	}

	private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(100);
		}
		return condition.getAsBoolean();
	}


}
