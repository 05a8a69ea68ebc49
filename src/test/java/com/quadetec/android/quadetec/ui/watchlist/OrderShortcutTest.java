package com.quadetec.android.quadetec.ui.watchlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.chain.OptionContract;
import com.quadetec.android.quadetec.data.chain.OptionType;
import com.quadetec.android.quadetec.data.chain.QuoteRow;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.order.OrderCategory;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.quadetec.ui.commodityselector.Commodityselector;
import com.quadetec.android.quadetec.ui.option.Option;
import com.quadetec.android.quadetec.ui.option.OptionInfoPanel;
import com.quadetec.android.quadetec.ui.order.GatewaySetting;
import com.quadetec.android.quadetec.ui.order.OrderLoginActivity;
import com.quadetec.android.quadetec.ui.order.OrderOptionInfo;
import com.quadetec.android.quadetec.ui.order.OrderSubmitActivity;
import com.quadetec.android.quadetec.ui.order.Q98Order;
import com.quadetec.android.quadetec.ui.order.Q98OrderCAMgtActivity;
import com.quadetec.android.quadetec.ui.Q98.menu.Q98MenuConfig;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import broker.BrokerStub;
import quoteserver.QuoteServer;

/**
 * In a broker's edition (MEGA), a watch-list row swiped to the right edge is ordered; without the broker
 * certificate the order stops at the check's notice; with it the classic order page opens, whose symbol selector's pick it takes;
 * a future's row opens the classic futures page, and a strike of the option board pressed long the classic options page, whose
 * orders the broker books.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderShortcutTest {

	@Test
	public void rightEdgeSwipeOrdersTheTouchedRow() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			AppPreferences.getInstance(context).setNeedToRegister(false); // a returning user: the start shows the main screen
			Client.resetToDefaultServer();
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Client.startConnect(true);
			for (int i = 0; i < 300 && !(Client.isLoggedIn() && CommodityData.securitiesStore.get("2330:TW") != null
					&& CommodityData.securitiesStore.get("TXF1:TW") != null); i++) {
				ShadowLooper.idleMainLooper();
				Thread.sleep(100);
			}
			PortfolioManager.portfolios.get(0).addItem("2317:TW");
			PortfolioManager.portfolios.get(0).addItem("2330:TW");
			PortfolioManager.portfolios.get(0).addItem("TXF1:TW"); // the near-month Taiex future
			// the symbols come with the quote login's sector list; then the MEGA edition
			Quadetec.setProduct("Q98_FS");

			Activity home = Robolectric.buildActivity(Quadetec.class).setup().get();
			PortfolioActivity screen = Robolectric.buildActivity(PortfolioActivity.class, MainPages.reach(home, MenuFunction.Watch_list)).setup().get(); // the home's watch-list button
			MainPages.click(screen.findViewById(ViewIds.portflio_name)); // group 1: 2317, 2330
			ShadowLooper.idleMainLooper(); // the dialog laid out
			MainPages.clickItem(ShadowAlertDialog.getLatestAlertDialog().getListView(), 1);
			ShadowLooper.idleMainLooper();
			ListView list = (ListView) screen.findViewById(ViewIds.watchlist_1c1r_ListView);
			View row = list.getChildAt(0);
			String symbol = ((ItemHolder) row.getTag()).key; // the row's stock
			assertTrue(symbol.endsWith(":TW"));
			assertNull(ShadowToast.getLatestToast());

			swipeToRightEdge(screen, list, row);

			// the touched row's stock is ordered; with no certificate kept, the check's notice shows and no order screen opens
			assertEquals(symbol, PortfolioManager.getCurrentSymbol());
			assertTrue(ShadowToast.getLatestToast() != null);
			assertEquals(screen.getString(ResourceIds2.ca_mgt_before_order),
					((TextView) ShadowToast.getLatestToast().getView().findViewById(ViewIds.message)).getText().toString());
			assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

			// after the broker login and the certificate download the swipe on 2317 opens the classic order page, whose symbol
			// name opens the classic selector (mode 10); a pick there comes back to the page
			BrokerStub broker = BrokerStub.start(0);
			try {
				downloadCertificate(home, broker);
				swipeToRightEdge(screen, list, row);
				ActivityController<OrderSubmitActivity> page = Robolectric.buildActivity(OrderSubmitActivity.class,
						shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
				assertEquals("2317", ((EditText) page.get().findViewById(ViewIds.EditTextStkId)).getText().toString());
				View name = page.get().findViewById(ViewIds.widget112);
				name.requestRectangleOnScreen(new Rect(0, 0, name.getWidth(), name.getHeight()), true); // the page (a ScrollView) dragged to it
				ShadowLooper.idleMainLooper();
				MainPages.click(name);
				Commodityselector selector = Robolectric.buildActivity(Commodityselector.class, shadowOf(page.get()).getNextStartedActivity()).setup().get();
				ListView markets = (ListView) selector.findViewById(ViewIds.realtimelist_ListView01);
				for (String pick : new String[] { "Stocks", "Listed stocks", "2330" })
					tapRow(markets, pick);
				assertTrue(selector.isFinishing());
				page.pause().resume();
				assertEquals("2330", ((EditText) page.get().findViewById(ViewIds.EditTextStkId)).getText().toString());
				assertEquals("TSMC", ((TextView) page.get().findViewById(ViewIds.widget112)).getText().toString());

				page.pause().stop(); // left for the watch list
				// the future's row swiped: the classic futures page opens on the contract and its last price; a sell of 2 at 21950
				// reaches the broker (42), which books it for the contract
				View futureRow = list.getChildAt(2);
				assertEquals("TXF1:TW", ((ItemHolder) futureRow.getTag()).key);
				swipeToRightEdge(screen, list, futureRow);
				OrderSubmitActivity futures = Robolectric.buildActivity(OrderSubmitActivity.class,
						shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
				assertEquals(CommodityData.securitiesStore.get("TXF1:TW").getName(), ((TextView) futures.findViewById(ViewIds.TextViewOptionName)).getText().toString());
				assertTrue(waitFor(() -> ((TextView) futures.findViewById(ViewIds.TextView05)).getText().toString().matches("[0-9.]+")));
				((EditText) futures.findViewById(ViewIds.EditTextVolume)).setText("2");
				// a price of 0 is refused with the price-above-0 message, and no confirmation opens
				((EditText) futures.findViewById(ViewIds.EditTextPrice)).setText("0");
				ShadowToast.reset();
				MainPages.clickScrolledTo(futures.findViewById(ViewIds.OrderSubmit));
				assertEquals(futures.getString(ResourceIds2.price_need_biggerthan_0),
						((TextView) ShadowToast.getLatestToast().getView().findViewById(ViewIds.message)).getText().toString());
				((EditText) futures.findViewById(ViewIds.EditTextPrice)).setText("21950");
				MainPages.clickScrolledTo(futures.findViewById(ViewIds.ButtonBuySell1));
				assertEquals(futures.getString(ResourceIds2.sell), ((TextView) futures.findViewById(ViewIds.ButtonBuySell1)).getText().toString());
				MainPages.clickScrolledTo(futures.findViewById(ViewIds.OrderSubmit));
				ok();
				assertTrue(waitFor(() -> futures.isFinishing()));
				BrokerStub.Order booked = broker.orders.get(broker.orders.size() - 1);
				assertEquals("TXF 1 21950000 2", booked.code + " " + booked.side + " " + booked.price + " " + booked.quantity);

				// the option board (the futures and options page's Option cell): a strike's row pressed long opens the classic options
				// page on the contract and strike (OptionItemListener); a sell of 3 puts to close at 85.5 reaches the broker (230),
				// which books it for the contract's month and the strike
				ActivityController<Option> board = Robolectric.buildActivity(Option.class, MainPages.reach(home, MenuFunction.Option)).setup();
				ListView strikes = (ListView) board.get().findViewById(ViewIds.OptionQuote_ListView_new);
				assertTrue(waitFor(() -> strikes.getAdapter().getCount() == 3 && OptionInfoPanel.selectedContract != null));
				MainPages.longClickItem(strikes, 1);
				board.pause();
				OrderSubmitActivity options = Robolectric.buildActivity(OrderSubmitActivity.class, shadowOf(board.get()).getNextStartedActivity()).setup().get();
				View pressed = strikes.getAdapter().getView(1, null, strikes);
				float strike = Float.parseFloat(((TextView) pressed.findViewById(ViewIds.optionQuoteCell_mid)).getText().toString());
				assertEquals(strike, Float.parseFloat(((TextView) options.findViewById(ViewIds.strike_price)).getText().toString()), 0.001);
				// the panel shows the row's book as the stand-in answers its quote request: five bids down from its best bid, five asks
				// up from its best ask, 0.5 apart
				QuoteRow call = ((OrderOptionInfo) ((ViewGroup) options.findViewById(ViewIds.info_layout)).getChildAt(0)).getOptionItem();
				int[] bids = { ViewIds.bid_price_1, ViewIds.bid_price_2, ViewIds.bid_price_3, ViewIds.bid_price_4, ViewIds.bid_price_5 };
				int[] asks = { ViewIds.ask_price_1, ViewIds.ask_price_2, ViewIds.ask_price_3, ViewIds.ask_price_4, ViewIds.ask_price_5 };
				assertTrue(waitFor(() -> ((TextView) options.findViewById(asks[4])).length() > 0));
				for (int i = 0; i < 5; i++) {
					assertEquals(call.getBidPrice() - i * 0.5f, Float.parseFloat(((TextView) options.findViewById(bids[i])).getText().toString()), 0.001);
					assertEquals(call.getAskPrice() + i * 0.5f, Float.parseFloat(((TextView) options.findViewById(asks[i])).getText().toString()), 0.001);
				}
				for (int id : new int[] { ViewIds.ButtonBuySell1, ViewIds.ButtonPutCall1, ViewIds.ButtonOptionChan })
					MainPages.clickScrolledTo(options.findViewById(id));
				// PUT shows the put of that strike, whose close seeds the price
				QuoteRow put = null;
				for (Object quote : OptionInfoPanel.selectedContract.getQuotes(OptionType.PUT))
					if (Math.abs(((QuoteRow) quote).getStrike() - strike) < 0.001)
						put = (QuoteRow) quote;
				assertEquals(put.getClose(), Float.parseFloat(((EditText) options.findViewById(ViewIds.EditTextPrice)).getText().toString()), 0.001);
				((EditText) options.findViewById(ViewIds.EditTextVolume)).setText("3");
				((EditText) options.findViewById(ViewIds.EditTextPrice)).setText("85.5");
				MainPages.clickScrolledTo(options.findViewById(ViewIds.OrderSubmit));
				ok();
				assertTrue(waitFor(() -> options.isFinishing()));
				BrokerStub.Order option = broker.orders.get(broker.orders.size() - 1);
				OptionContract contract = OptionInfoPanel.selectedContract;
				assertEquals("TXO 1 85500 3 " + (contract.getYear() - 2000) + "/" + contract.getMonth() + " " + (int) (strike * 1000) + " 1 " + OrderCategory.CLOSE_POSITION.ordinal(),
						option.code + " " + option.side + " " + option.price + " " + option.quantity + " " + option.year + "/" + option.month + " " + option.strike + " " + option.callPut + " " + option.offset);
			} finally {
				broker.close();
			}
		} finally {
			Client.logout();
			server.close();
			Quadetec.setProduct("Q98_K_TW");
		}
	}

	/** A swipe from the row to the screen's right edge, through the list's own touch handling. */
	private static void swipeToRightEdge(Activity screen, ListView list, View row) {
		float y = row.getTop() + row.getHeight() / 2f, right = screen.getWindow().getDecorView().getWidth() - 1;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, right / 2, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, right, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, right, y, 0));
		ShadowLooper.idleMainLooper();
	}

	/** The broker login at the order hub and the login's certificate download (as StockOrderEntryTest does). */
	private static void downloadCertificate(Activity home, BrokerStub broker) throws Exception {
		GatewaySetting.pointAt(broker.port);
		// no page of a broker's edition offers the order hub: its home's order button shows in the K editions only (MenuView2)
		Q98MenuConfig.launchItem(home, MenuFunction.Order_Certificate_Management);
		ActivityController<Q98Order> hub = Robolectric.buildActivity(Q98Order.class, shadowOf(home).getNextStartedActivity()).setup();
		Preference accounts = ((PreferenceGroup) hub.get().getPreferenceScreen().getPreference(0)).getPreference(0);
		tapRow(hub.get().getListView(), accounts);
		OrderLoginActivity login = Robolectric.buildActivity(OrderLoginActivity.class, shadowOf(hub.get()).getNextStartedActivity()).setup().get();
		ListView rows = (ListView) login.findViewById(ViewIds.account_list);
		MainPages.clickItem(rows, 0);
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("A123456789");
		ok();
		MainPages.clickItem(rows, 1);
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("1234");
		ok();
		MainPages.click(login.findViewById(ViewIds.ButtonLogin));
		assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).equals(login.getString(ResourceIds2.ID2) + "A123456789")));
		ok();
		ListView accountList = (ListView) login.findViewById(ViewIds.listView);
		assertTrue(waitFor(() -> accountList.getAdapter().getCount() == 3));
		hub.pause().resume();
		Preference ca = ((PreferenceGroup) hub.get().getPreferenceScreen().getPreference(0)).getPreference(1);
		tapRow(hub.get().getListView(), ca);
		Q98OrderCAMgtActivity certificatePage = Robolectric.buildActivity(Q98OrderCAMgtActivity.class, shadowOf(hub.get()).getNextStartedActivity()).setup().get();
		certificatePage.onOptionsItemSelected(new RoboMenuItem(0)); // download
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView().findViewById(ViewIds.edit_text_1)).setText("5678");
		ok();
		assertTrue(waitFor(() -> broker.certificates.containsKey("A123456789")));
	}

	/** Taps the row of the list that shows the text. */
	private static void tapRow(ListView list, String text) throws InterruptedException {
		int[] at = { -1 };
		assertTrue(text, waitFor(() -> (at[0] = rowShowing(list, text)) >= 0));
		MainPages.clickItem(list, at[0]);
		ShadowLooper.idleMainLooper();
	}

	/** Taps the preference's row in the shown preference list. */
	private static void tapRow(ListView list, Preference preference) {
		ShadowLooper.idleMainLooper(); // its rows laid out
		int row = 0;
		while (row < list.getAdapter().getCount() && list.getAdapter().getItem(row) != preference)
			row++;
		MainPages.clickItem(list, row);
	}

	private static int rowShowing(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (shows(list.getAdapter().getView(i, null, list), text))
				return i;
		return -1;
	}

	private static boolean shows(View view, String text) {
		if (view instanceof TextView)
			return (" " + ((TextView) view).getText().toString().trim()).endsWith(" " + text); // a market or sector name, a symbol's code
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				if (shows(((ViewGroup) view).getChildAt(i), text))
					return true;
		return false;
	}

	private static void ok() {
		ShadowLooper.idleMainLooper(); // the dialog laid out
		MainPages.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		ShadowLooper.idleMainLooper();
	}

	private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(100);
		}
		return condition.getAsBoolean();
	}
}
