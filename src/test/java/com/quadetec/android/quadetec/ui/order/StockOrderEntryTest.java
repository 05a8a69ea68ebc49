package com.quadetec.android.quadetec.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.order.ContractInfo;
import com.quadetec.android.quadetec.data.order.FutureOrders;
import com.quadetec.android.quadetec.data.order.OptionType;
import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.data.order.TimeInForce;
import com.quadetec.android.quadetec.ui.option.OptionFormatter;
import com.quadetec.android.quadetec.ui.util.InfoMsg;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import broker.BrokerStub;
import quoteserver.QuoteServer;

/**
 * Stock order entry from the stock order page stops at the certificate check, which tells the user to manage
 * the certificate first; after the broker login and the certificate's download it opens the classic order entry,
 * and an order placed there from the holdings' row reaches the broker (70/73), whose answer the screen shows; the futures
 * page's order button opens the classic futures entry on its default contract, where a futures order reaches the broker
 * (42) and its answer shows; back on the futures query the order is listed (35) and reduced (44), and a second one
 * deleted (43); once the market reaches the first, the query's deals (36) list its deal, its positions (37) the
 * lot it holds, and its margin balances (0x7A) the account's equity and the margin its positions hold; the options page's order button opens the classic options entry on its default contract, whose strike
 * button lists the contract's strikes, and an option order placed there reaches the broker (230) and its answer shows;
 * back on the options query the order is listed (190) and reduced (232), and a second one (a sell) deleted (231); once
 * the market reaches the first, the query's deals (191) list its deal.
 */
@RunWith(RobolectricTestRunner.class)
public class StockOrderEntryTest {

	@Test
	public void orderButtonAnswersWithTheCertificateCheck() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		try {
			orderEntryOfTheMegaEdition(server);
		} finally {
			Client.logout();
			server.close();
		}
	}

	private void orderEntryOfTheMegaEdition(QuoteServer server) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
				.putString("server_url", "127.0.0.1:" + server.port).commit();
		Quadetec.startUpdateThread(context);
		Quadetec.setProduct("Q98_FS"); // the MEGA broker's edition (basic order pages)
		// from the start: the edition logs in to the quote server with the device's own login
		Quadetec start = Robolectric.buildActivity(Quadetec.class).setup().get();
		assertTrue(waitFor(Client::isLoggedIn));
		Intent home = OrderMenu.open(start, MenuFunction.Order_stock);
		Q98StockQueryActivity page = Robolectric.buildActivity(Q98StockQueryActivity.class, home).setup().get();

		// no certificate is kept for the login: the order button gives the check's notice and the entry screen does not open
		MainPages.clickScrolledTo(page.findViewById(ViewIds.order));
		ShadowLooper.idleMainLooper();
		assertTrue(ShadowToast.getLatestToast() != null);
		assertEquals(page.getString(ResourceIds2.ca_mgt_before_order),
				((TextView) ShadowToast.getLatestToast().getView().findViewById(ViewIds.message)).getText().toString());
		assertNull(shadowOf(page).getNextStartedActivity());

		// log in at the hub and download the certificate; then the order button opens the classic order entry
		BrokerStub broker = BrokerStub.start(0);
		try {
			GatewaySetting.pointAt(broker.port);
			home = OrderMenu.open(start, MenuFunction.Order_Certificate_Management);
			ActivityController<Q98Order> hub = Robolectric.buildActivity(Q98Order.class, home).setup();
			Preference accounts = ((PreferenceGroup) hub.get().getPreferenceScreen().getPreference(0)).getPreference(0);
			accounts.getOnPreferenceClickListener().onPreferenceClick(accounts);
			OrderLoginActivity login = Robolectric.buildActivity(OrderLoginActivity.class, shadowOf(hub.get()).getNextStartedActivity()).setup().get();
			ListView rows = (ListView) login.findViewById(ViewIds.account_list);
			MainPages.clickItemScrolledTo(rows, 0);
			login.loginIdInput.setText("A123456789");
			ok();
			MainPages.clickItemScrolledTo(rows, 1);
			login.accountNoInput.setText("1234");
			ok();
			MainPages.clickScrolledTo(login.findViewById(ViewIds.ButtonLogin));
			assertTrue(waitFor(() -> message().equals(login.getString(ResourceIds2.ID2) + "A123456789")));
			ok();
			ListView accountList = (ListView) login.findViewById(ViewIds.listView);
			assertTrue(waitFor(() -> accountList.getAdapter().getCount() == 3));
			hub.pause().resume();
			Preference ca = ((PreferenceGroup) hub.get().getPreferenceScreen().getPreference(0)).getPreference(1);
			ca.getOnPreferenceClickListener().onPreferenceClick(ca);
			Q98OrderCAMgtActivity certificatePage = Robolectric.buildActivity(Q98OrderCAMgtActivity.class, shadowOf(hub.get()).getNextStartedActivity()).setup().get();
			certificatePage.onOptionsItemSelected(new RoboMenuItem(0)); // download
			certificatePage.pwdEditText.setText("5678");
			ok();
			assertTrue(waitFor(() -> broker.certificates.containsKey("A123456789")));

			MainPages.clickScrolledTo(page.findViewById(ViewIds.order));
			ShadowLooper.idleMainLooper();
			Q98StockSubmitActivity entry = Robolectric.buildActivity(Q98StockSubmitActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
			assertTrue(entry.findViewById(ViewIds.realtime_info) instanceof InfoMsg);
			assertTrue(entry.findViewById(ViewIds.OrderSubmit).isShown());

			// the holdings (2330 held) and its row's order: the entry opens on 2330 to sell the 1000 shares held in cash (1 lot,
			// 現股), and the order at 512.5 (a limit price typed in) reaches the broker, whose answer the screen shows
			home = OrderMenu.open(start, MenuFunction.Order_stock);
			Q98StockQueryActivity stocks = Robolectric.buildActivity(Q98StockQueryActivity.class, home).setup().get();
			// the page opens on its orders, whose wait dialog goes with their answer; the picker is tapped after it, as a user
			// would (the pages' queries share the one broker connection, which the next query's closes)
			assertTrue(waitFor(() -> !stocks.loadingDialog.isShowing()));
			MainPages.clickScrolledTo(stocks.findViewById(ViewIds.btn_select));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
			ListView holdings = (ListView) stocks.findViewById(ViewIds.realtimelist_ListView01);
			assertTrue(waitFor(() -> stocks.queryType == 5 && holdings.getAdapter().getCount() == 1));
			// the row's first tap looks its symbol up (the entry needs its quote) and asks to wait; once known, the row is
			// tapped off and on again
			MainPages.clickItemScrolledTo(holdings, 0);
			assertTrue(waitFor(() -> CommodityData.securitiesStore.contains("2330:TW")));
			MainPages.clickItemScrolledTo(holdings, 0);
			MainPages.clickItemScrolledTo(holdings, 0);
			MainPages.clickScrolledTo(stocks.findViewById(ViewIds.order));
			ShadowLooper.idleMainLooper();
			Q98StockSubmitActivity order = Robolectric.buildActivity(Q98StockSubmitActivity.class, shadowOf(stocks).getNextStartedActivity()).setup().get();
			assertEquals("2330:TW", order.stockKey);
			assertEquals(1, order.buySellSide);
			assertEquals(0, order.categoryIndex);
			assertEquals("1", order.volumeEdit.getText().toString());
			MainPages.clickScrolledTo(order.findViewById(ViewIds.btnPriceType));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // the limit price: showDialog(2)
			// Robolectric's showDialog asks the one-argument onCreateDialog; the framework asks this one, which the screen overrides
			shown(order.onCreateDialog(2, null));
			((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(ViewIds.username_edit)).setText("512.5");
			ok();
			ShadowToast.reset();
			MainPages.clickScrolledTo(order.findViewById(ViewIds.OrderSubmit)); // showDialog(3), the confirmation
			shown(order.onCreateDialog(3, null));
			ok();
			assertTrue(waitFor(() -> broker.orders.size() == 1 && ShadowToast.getLatestToast() != null));
			assertEquals("2330", broker.orders.get(0).code);
			assertEquals(51250, broker.orders.get(0).price);
			assertEquals(1, broker.orders.get(0).quantity);
			assertEquals(1, broker.orders.get(0).side);
			assertEquals(order.getString(ResourceIds2.order_success),
					((TextView) ShadowToast.getLatestToast().getView().findViewById(ViewIds.message)).getText().toString());
			assertTrue(order.isFinishing());

			// the stock page again: its orders (the default type, 67) list the sale; the holdings hold none of 2330 now (the
			// lot sold dealt: 1000 shares less), so the row's order opens a buy; 2 lots at 500.5, under the market (585),
			// reach the broker and stay working
			home = OrderMenu.open(start, MenuFunction.Order_stock);
			ActivityController<Q98StockQueryActivity> queryPage = Robolectric.buildActivity(Q98StockQueryActivity.class, home).setup();
			Q98StockQueryActivity query = queryPage.get();
			ListView queryRows = (ListView) query.findViewById(ViewIds.realtimelist_ListView01);
			assertTrue(waitFor(() -> query.queryType == 3 && queryRows.getAdapter().getCount() == 1));
			MainPages.clickScrolledTo(query.findViewById(ViewIds.btn_select));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
			assertTrue(waitFor(() -> query.queryType == 5 && query.twStockRows.size() == 1 && queryRows.getAdapter().getCount() == 1));
			MainPages.clickItemScrolledTo(queryRows, 0);
			MainPages.clickScrolledTo(query.findViewById(ViewIds.order));
			ShadowLooper.idleMainLooper();
			Q98StockSubmitActivity buy = Robolectric.buildActivity(Q98StockSubmitActivity.class, shadowOf(query).getNextStartedActivity()).setup().get();
			assertEquals("2330:TW", buy.stockKey);
			assertEquals(0, buy.buySellSide);
			buy.volumeEdit.setText("2");
			MainPages.clickScrolledTo(buy.findViewById(ViewIds.btnPriceType));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
			shown(buy.onCreateDialog(2, null));
			((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(ViewIds.username_edit)).setText("500.5");
			ok();
			ShadowToast.reset();
			MainPages.clickScrolledTo(buy.findViewById(ViewIds.OrderSubmit));
			shown(buy.onCreateDialog(3, null));
			ok();
			assertTrue(waitFor(() -> broker.orders.size() == 2 && ShadowToast.getLatestToast() != null));
			BrokerStub.Order working = broker.orders.get(1);
			assertEquals(0, working.side);
			assertEquals(50050, working.price);
			assertEquals(2, working.quantity);
			assertEquals(0, working.dealt);

			// back on the stock page, the orders type lists it with its symbol, quantity and price
			queryPage.pause().resume();
			// the page reloads the holdings it showed; the picker is tapped once their wait dialog goes
			assertTrue(waitFor(() -> !query.loadingDialog.isShowing()));
			MainPages.clickScrolledTo(query.findViewById(ViewIds.btn_select));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
			assertTrue(waitFor(() -> query.queryType == 3 && queryRows.getAdapter().getCount() == 2));
			View listed = queryRows.getAdapter().getView(1, null, queryRows);
			assertEquals("2330", text(listed, ViewIds.item2));
			assertEquals("2", text(listed, ViewIds.item3));
			assertEquals("500.50", text(listed, ViewIds.item5));

			// its row's reduce by 1 lot (72): the broker's order shows 1 cancelled, and so does the list
			MainPages.clickItemScrolledTo(queryRows, 1);
			MainPages.clickScrolledTo(query.findViewById(ViewIds.decrease_order));
			ShadowLooper.idleMainLooper();
			query.volumeEdit.setText("1");
			ok();
			// the refresh is tapped once the reduce's answer has taken its wait dialog down
			assertTrue(waitFor(() -> working.cancelled == 1 && !query.loadingDialog.isShowing()));
			MainPages.clickScrolledTo(query.findViewById(ViewIds.refresh));
			String dealtLess = query.getString(ResourceIds2.touchView_deal) + "---" + query.getString(ResourceIds2.minus);
			assertTrue(waitFor(() -> queryRows.getAdapter().getCount() == 2
					&& (dealtLess + "1").equals(text(queryRows.getAdapter().getView(1, null, queryRows), ViewIds.item4))));

			// its delete (71) cancels the lot left; the list, loaded again, shows both lots cancelled
			if (!query.selectedPositions.contains("1")) {
				MainPages.clickItemScrolledTo(queryRows, 1);
			}
			MainPages.clickScrolledTo(query.findViewById(ViewIds.delete_order));
			ShadowLooper.idleMainLooper();
			ok();
			assertTrue(waitFor(() -> working.cancelled == 2));
			assertEquals(0, working.dealt);
			assertTrue(waitFor(() -> queryRows.getAdapter().getCount() == 2
					&& (dealtLess + "2").equals(text(queryRows.getAdapter().getView(1, null, queryRows), ViewIds.item4))));

			// the deals type (104) lists the sale, which dealt as the market was past its price: 1000 shares at 512.5
			MainPages.clickScrolledTo(query.findViewById(ViewIds.btn_select));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			assertTrue(waitFor(() -> query.queryType == 4 && queryRows.getAdapter().getCount() == 1));
			View sale = queryRows.getAdapter().getView(0, null, queryRows);
			assertEquals("現股賣出", text(sale, ViewIds.item2));
			assertEquals("512.50", text(sale, ViewIds.item5));
			assertEquals("台積電", text(sale, ViewIds.item6));
			assertEquals("1000", text(sale, ViewIds.item7));

			// the futures page's order button opens the classic futures entry on its default contract: the first group of
			// the futures root (台指) and its near contract, named by the quote login's symbol list
			home = OrderMenu.open(start, MenuFunction.Order_Futures);
			ActivityController<Q98FutureQueryActivity> futuresPage = Robolectric.buildActivity(Q98FutureQueryActivity.class, home).setup();
			Q98FutureQueryActivity futures = futuresPage.get();
			MainPages.clickScrolledTo(futures.findViewById(ViewIds.order));
			ShadowLooper.idleMainLooper();
			Q98FutureSubmitActivity futuresEntry = Robolectric.buildActivity(Q98FutureSubmitActivity.class, shadowOf(futures).getNextStartedActivity()).setup().get();
			String contract = ((TextView) futuresEntry.findViewById(ViewIds.TextViewOptionName)).getText().toString();
			assertTrue(contract, contract.matches("台指期\\d\\d"));

			// a buy of 2 at a limit of 17150 (under the market, so it stays working) reaches the broker (42) and the screen
			// shows its answer
			// the price is typed once the entry shows the contract's quote (a quote without a last price clears the field for its own)
			assertTrue(waitFor(() -> futuresEntry.nowPriceView.getText().toString().matches("[0-9.]+")));
			futuresEntry.volumeEdit.setText("2");
			futuresEntry.priceEdit.setText("17150");
			ShadowToast.reset();
			MainPages.clickScrolledTo(futuresEntry.findViewById(ViewIds.futureSubmit)); // showDialog(3), the confirmation
			shown(futuresEntry.onCreateDialog(3, null));
			ok();
			assertTrue(waitFor(() -> broker.orders.size() == 3 && ShadowToast.getLatestToast() != null));
			BrokerStub.Order booked = broker.orders.get(2);
			assertEquals("TXF", booked.code);
			assertEquals(0, booked.side);
			assertEquals(17150000, booked.price);
			assertEquals(2, booked.quantity);
			assertEquals(0, booked.dealt);
			assertEquals(futuresEntry.getString(ResourceIds2.order_success),
					((TextView) ShadowToast.getLatestToast().getView().findViewById(ViewIds.message)).getText().toString());
			assertTrue(futuresEntry.isFinishing());

			// back on the futures query, its orders (35) list the working order; the row's reduce takes 1 lot off it (44),
			// on the order whose number is sent
			futuresPage.pause().resume();
			ListView futureOrders = (ListView) futures.findViewById(ViewIds.realtimelist_ListView01);
			assertTrue(waitFor(() -> futureOrders.getAdapter().getCount() == 1));
			MainPages.clickItemScrolledTo(futureOrders, 0);
			ShadowToast.reset();
			MainPages.clickScrolledTo(futures.findViewById(ViewIds.decrease_order)); // showDialog(3), the volume to take off
			ShadowLooper.idleMainLooper();
			((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(ViewIds.username_edit)).setText("1");
			ok();
			assertTrue(waitFor(() -> booked.cancelled == 1 && ShadowToast.getLatestToast() != null));
			assertEquals(futures.getString(ResourceIds2.Reduce_success),
					((TextView) ShadowToast.getLatestToast().getView().findViewById(ViewIds.message)).getText().toString());
			assertTrue(waitFor(() -> futureOrders.getAdapter().getCount() == 1 && RequestManager.detailRecords.size() == 1
					&& RequestManager.detailRecords.get(0).getDay() == 1));
			// its row, once rebuilt: the contract and month, the order's 2 lots at 17150, none dealt and 1 reduced
			String reducedText = futures.getString(ResourceIds2.touchView_deal) + "---" + futures.getString(ResourceIds2.minus) + "1";
			assertTrue(waitFor(() -> reducedText.equals(text(futureOrders.getAdapter().getView(0, null, futureOrders), ViewIds.item4))));
			View futuresOrder = futureOrders.getAdapter().getView(0, null, futureOrders);
			assertEquals("TXF" + contract.substring(contract.length() - 2), text(futuresOrder, ViewIds.item2));
			assertEquals("2", text(futuresOrder, ViewIds.item3));
			assertEquals("17150", text(futuresOrder, ViewIds.item5));
			// a reduced order is not offered for deletion: its row's tap says so
			MainPages.clickItemScrolledTo(futureOrders, 0);
			ShadowLooper.idleMainLooper();
			assertEquals(futures.getString(ResourceIds2.Cant_delete) + "--",
					((TextView) ShadowToast.getLatestToast().getView().findViewById(ViewIds.message)).getText().toString());

			// a second order, 1 lot at 17100, from the query's order button; its row's delete cancels it (43)
			MainPages.clickScrolledTo(futures.findViewById(ViewIds.order));
			ShadowLooper.idleMainLooper();
			Q98FutureSubmitActivity second = Robolectric.buildActivity(Q98FutureSubmitActivity.class, shadowOf(futures).getNextStartedActivity()).setup().get();
			assertTrue(waitFor(() -> second.nowPriceView.getText().toString().matches("[0-9.]+")));
			second.volumeEdit.setText("1");
			second.priceEdit.setText("17100");
			MainPages.clickScrolledTo(second.findViewById(ViewIds.futureSubmit));
			shown(second.onCreateDialog(3, null));
			ok();
			assertTrue(waitFor(() -> broker.orders.size() == 4 && second.isFinishing()));
			futuresPage.pause().resume();
			assertTrue(waitFor(() -> futureOrders.getAdapter().getCount() == 2));
			MainPages.clickItemScrolledTo(futureOrders, 1);
			ShadowToast.reset();
			MainPages.clickScrolledTo(futures.findViewById(ViewIds.delete_order));
			ok();
			BrokerStub.Order deleted = broker.orders.get(3);
			assertTrue(waitFor(() -> deleted.cancelled == 1 && ShadowToast.getLatestToast() != null));
			assertEquals(futures.getString(ResourceIds2.Delete_success),
					((TextView) ShadowToast.getLatestToast().getView().findViewById(ViewIds.message)).getText().toString());
			assertEquals(17100000, deleted.price);
			assertEquals(1, booked.cancelled);
			// the delete's answer reloads the orders (DeleteSuccessTask3), whose wait dialog that answer's own dismiss takes
			// down at once; the picker below is tapped once the reloaded list holds the deleted order
			assertTrue(waitFor(() -> RequestManager.detailRecords.size() == 2 && RequestManager.detailRecords.get(1).getDay() == 1));

			// the market reaches the first futures order's price: its open lot deals; the query's deals (the picker's second
			// type, 36) list it: the contract and month, 1 dealt of 2 ordered, at 17150, a buy
			broker.setMarket("TXF", 17150000);
			assertEquals(1, booked.dealt);
			MainPages.clickScrolledTo(futures.findViewById(ViewIds.btn_select));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			assertTrue(waitFor(() -> futures.queryType == 4 && futureOrders.getAdapter().getCount() == 1 && !futures.progressDialog.isShowing()));
			View futuresDeal = futureOrders.getAdapter().getView(0, null, futureOrders);
			assertEquals("TXF" + contract.substring(contract.length() - 2), text(futuresDeal, ViewIds.item2));
			assertEquals("1", text(futuresDeal, ViewIds.item3));
			assertEquals("17150", text(futuresDeal, ViewIds.item5));
			assertEquals(futures.getString(ResourceIds2.buyin).substring(0, 1), text(futuresDeal, ViewIds.item6));
			assertEquals("2", text(futuresDeal, ViewIds.item7));
			// and its positions (the third type, 37): that contract, 2 lots long (the one it started with at 17100 and the one
			// dealt at 17150) at 17125
			MainPages.clickScrolledTo(futures.findViewById(ViewIds.btn_select));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
			assertTrue(waitFor(() -> futures.queryType == 5 && futureOrders.getAdapter().getCount() == 1));
			View position = futureOrders.getAdapter().getView(0, null, futureOrders);
			assertEquals("TXF" + contract.substring(contract.length() - 2), text(position, ViewIds.item1));
			assertEquals("2", text(position, ViewIds.item3));
			assertEquals("0", text(position, ViewIds.item4));
			assertEquals("17125", text(position, ViewIds.item5));
			// and its margin balances (the fifth type, 0x7A), a label and a value a row under the currency: the futures account
			// holds 2 long lots (the one it started with at 17100 and the one dealt at 17150), whose initial margin (2 x 83,000)
			// is in use; its equity is the start's 500,000 less the fee of the lot dealt today (50) with their open profit at the
			// market's 17150 (10,000), and what is left to use is the equity less that margin
			MainPages.clickScrolledTo(futures.findViewById(ViewIds.btn_select));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
			assertTrue(waitFor(() -> futures.queryType == 6 && futureOrders.getAdapter().getCount() == 28));
			assertEquals("新台幣", text(futureOrders.getAdapter().getView(0, null, futureOrders), ViewIds.item2));
			View equity = futureOrders.getAdapter().getView(1, null, futureOrders);
			assertEquals(futures.getString(ResourceIds2.equity), text(equity, ViewIds.item1));
			assertEquals("509950", text(equity, ViewIds.item2));
			View usable = futureOrders.getAdapter().getView(3, null, futureOrders);
			assertEquals(futures.getString(ResourceIds2.canuse_margin), text(usable, ViewIds.item1));
			assertEquals("343950", text(usable, ViewIds.item2));
			View margin = futureOrders.getAdapter().getView(17, null, futureOrders);
			assertEquals(futures.getString(ResourceIds2.all_im), text(margin, ViewIds.item1));
			assertEquals("166000", text(margin, ViewIds.item2));

			// the options page's order button opens the classic options entry, which names its default contract (TXO) from
			// the quote login's contracts
			home = OrderMenu.open(start, MenuFunction.Order_Option);
			ActivityController<Q98OptionQueryActivity> optionsPage = Robolectric.buildActivity(Q98OptionQueryActivity.class, home).setup();
			Q98OptionQueryActivity options = optionsPage.get();
			MainPages.clickScrolledTo(options.findViewById(ViewIds.order));
			ShadowLooper.idleMainLooper();
			Q98OptionSubmitActivity optionEntry = Robolectric.buildActivity(Q98OptionSubmitActivity.class, shadowOf(options).getNextStartedActivity()).setup().get();
			TextView optionName = (TextView) optionEntry.findViewById(ViewIds.OptionName);
			assertTrue(optionName.getText().toString(), waitFor(() -> optionName.getText().toString().endsWith(" TXO")));
			// its strike button lists the chain's strikes (3 calls from the quote stand-in); the one picked names the button
			assertTrue(waitFor(() -> OptionFormatter.monthNames != null && OptionFormatter.monthNames.length == 3));
			MainPages.clickScrolledTo(optionEntry.findViewById(ViewIds.SpinnerPerformancePrice1));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			ShadowLooper.idleMainLooper();
			assertEquals(OptionFormatter.monthNames[1].toString(),
					((TextView) optionEntry.findViewById(ViewIds.SpinnerPerformancePrice1)).getText().toString());

			// its panel shows that strike's book as the quote stand-in answers it: five bids and asks out from the best, 0.5 apart
			TextView fifthBid = (TextView) optionEntry.findViewById(ViewIds.bid_price_5), fifthAsk = (TextView) optionEntry.findViewById(ViewIds.ask_price_5);
			assertTrue(waitFor(() -> fifthAsk.length() > 0));
			assertEquals(optionEntry.optionInfo.getOptionItem().getBidPrice() - 2, Float.parseFloat(fifthBid.getText().toString()), 0.001);
			assertEquals(optionEntry.optionInfo.getOptionItem().getAskPrice() + 2, Float.parseFloat(fifthAsk.getText().toString()), 0.001);
			// a quantity past an int's range is refused as over the limit, and no confirmation opens
			optionEntry.volumeEdit.setText("10000000000");
			optionEntry.priceEdit.setText("125.5");
			ShadowToast.reset();
			MainPages.clickScrolledTo(optionEntry.findViewById(ViewIds.optionSubmit));
			assertTrue(((TextView) ShadowToast.getLatestToast().getView().findViewById(ViewIds.message)).getText().toString()
					.startsWith(optionEntry.getString(ResourceIds2.maximum_number) + " "));
			// a buy of 3 calls at that strike, at a limit of 125.5, reaches the broker (230) and the screen shows its answer
			optionEntry.volumeEdit.setText("3");
			optionEntry.priceEdit.setText("125.5");
			ShadowToast.reset();
			MainPages.clickScrolledTo(optionEntry.findViewById(ViewIds.optionSubmit)); // showDialog(3), the confirmation
			shown(optionEntry.onCreateDialog(3, null));
			ok();
			assertTrue(waitFor(() -> broker.orders.size() == 5 && ShadowToast.getLatestToast() != null));
			BrokerStub.Order option = broker.orders.get(4);
			assertEquals("TXO", option.code);
			assertEquals(0, option.side);
			assertEquals(125500, option.price);
			assertEquals(3, option.quantity);
			assertEquals(optionEntry.getString(ResourceIds2.order_success),
					((TextView) ShadowToast.getLatestToast().getView().findViewById(ViewIds.message)).getText().toString());

			// back on the options query, its orders (190) list the working order; the row's reduce takes 1 lot off it (232)
			// and its delete cancels the rest (231), on the order whose number is sent
			optionsPage.pause().resume();
			ListView optionOrders = (ListView) options.findViewById(ViewIds.realtimelist_ListView01);
			assertTrue(waitFor(() -> optionOrders.getAdapter().getCount() == 1));
			assertEquals((int) (Float.parseFloat(OptionFormatter.monthNames[1].toString()) * 1000), FutureOrders.orderRecords.get(0).getFirstLeg().strike);
			// and its offset (new/close/auto) as the entry had it: sent as the server's code, which the list reads back
			assertEquals(optionEntry.offsetType, FutureOrders.orderRecords.get(0).getOrderType());
			ContractInfo leg = FutureOrders.orderRecords.get(0).getFirstLeg();
			MainPages.clickItemScrolledTo(optionOrders, 0);
			ShadowToast.reset();
			MainPages.clickScrolledTo(options.findViewById(ViewIds.decrease_order)); // showDialog(3), the volume to take off
			ShadowLooper.idleMainLooper();
			((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(ViewIds.username_edit)).setText("1");
			ok();
			assertTrue(waitFor(() -> option.cancelled == 1 && ShadowToast.getLatestToast() != null));
			assertEquals(options.getString(ResourceIds2.Reduce_success),
					((TextView) ShadowToast.getLatestToast().getView().findViewById(ViewIds.message)).getText().toString());
			assertTrue(waitFor(() -> optionOrders.getAdapter().getCount() == 1 && FutureOrders.orderRecords.size() == 1 && FutureOrders.orderRecords.get(0).getCancelQuantity() == 1));
			// its row, once rebuilt: its order number and status
			assertTrue(waitFor(() -> options.getString(ResourceIds2.Reduce_success).equals(text(optionOrders.getAdapter().getView(0, null, optionOrders), ViewIds.item9))));
			assertEquals(String.format("%05d", option.no), text(optionOrders.getAdapter().getView(0, null, optionOrders), ViewIds.item3));
			// a reduced order is not offered for deletion: its row's tap says so
			MainPages.clickItemScrolledTo(optionOrders, 0);
			ShadowLooper.idleMainLooper();
			assertTrue(((TextView) ShadowToast.getLatestToast().getView().findViewById(ViewIds.message)).getText().toString()
					.startsWith(options.getString(ResourceIds2.Cant_delete) + "--"));

			// an entry in spread mode (the order type's second item), its price type's first (a fixed price) and its
			// validity's first, ROD: the order keeps ROD
			MainPages.clickScrolledTo(options.findViewById(ViewIds.order));
			ShadowLooper.idleMainLooper();
			Q98OptionSubmitActivity spread = Robolectric.buildActivity(Q98OptionSubmitActivity.class, shadowOf(options).getNextStartedActivity()).setup().get();
			MainPages.clickScrolledTo(spread.findViewById(ViewIds.Ordertype));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			MainPages.clickScrolledTo(spread.findViewById(ViewIds.SpinnerPrice));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
			MainPages.clickScrolledTo(spread.findViewById(ViewIds.SpinnerTrustCondition));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
			assertEquals(TimeInForce.ROD, spread.timeInForce);
			MainPages.clickScrolledTo(spread.findViewById(ViewIds.optionCancel));

			// an entry left at the two-leg specification, then a second option order, a sell of 1 at 130, from the query's
			// order button on a new entry (one leg, as it shows); its row's delete cancels it (231)
			MainPages.clickScrolledTo(options.findViewById(ViewIds.order));
			ShadowLooper.idleMainLooper();
			Q98OptionSubmitActivity twoLegs = Robolectric.buildActivity(Q98OptionSubmitActivity.class, shadowOf(options).getNextStartedActivity()).setup().get();
			MainPages.clickScrolledTo(twoLegs.findViewById(ViewIds.ButtonSpecification));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			MainPages.clickScrolledTo(twoLegs.findViewById(ViewIds.optionCancel));
			MainPages.clickScrolledTo(options.findViewById(ViewIds.order));
			ShadowLooper.idleMainLooper();
			Q98OptionSubmitActivity secondOption = Robolectric.buildActivity(Q98OptionSubmitActivity.class, shadowOf(options).getNextStartedActivity()).setup().get();
			assertTrue(waitFor(() -> OptionFormatter.monthNames != null && OptionFormatter.monthNames.length == 3));
			MainPages.clickScrolledTo(secondOption.findViewById(ViewIds.SpinnerPerformancePrice1));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
			MainPages.clickScrolledTo(secondOption.findViewById(ViewIds.ButtonBuySell1));
			secondOption.volumeEdit.setText("1");
			secondOption.priceEdit.setText("130");
			MainPages.clickScrolledTo(secondOption.findViewById(ViewIds.optionSubmit));
			shown(secondOption.onCreateDialog(3, null));
			ok();
			assertTrue(waitFor(() -> broker.orders.size() == 6 && secondOption.isFinishing()));
			BrokerStub.Order sold = broker.orders.get(5);
			assertNull(sold.second);
			assertEquals(1, sold.side);
			assertEquals(130000, sold.price);
			optionsPage.pause().resume();
			assertTrue(waitFor(() -> optionOrders.getAdapter().getCount() == 2));
			MainPages.clickItemScrolledTo(optionOrders, 1);
			ShadowToast.reset();
			MainPages.clickScrolledTo(options.findViewById(ViewIds.delete_order));
			ok();
			assertTrue(waitFor(() -> sold.cancelled == 1 && ShadowToast.getLatestToast() != null));
			assertEquals(options.getString(ResourceIds2.Delete_success),
					((TextView) ShadowToast.getLatestToast().getView().findViewById(ViewIds.message)).getText().toString());
			assertEquals(1, option.cancelled);
			// the delete's answer reloads the orders (DeleteSuccessTask4); the picker below is tapped once the reloaded list
			// holds the deleted order
			assertTrue(waitFor(() -> FutureOrders.orderRecords.size() == 2 && FutureOrders.orderRecords.get(1).getCancelQuantity() == 1));
			assertTrue(waitFor(() -> options.getString(ResourceIds2.Delete_success).equals(text(optionOrders.getAdapter().getView(1, null, optionOrders), ViewIds.item9))));
			// the delete's wait notice went with its answer, and the reload's with the reloaded list
			assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingDialog && d.isShowing()
					&& ((ContextWrapper) d.getContext()).getBaseContext() == options));

			// the market reaches the first option order's price: its open 2 lots deal; the query's deals (the picker's second
			// type, 191) list the deal, with no wait dialog left over them, and stay the rows shown when the page comes back
			broker.setMarket("TXO" + leg.strike / 1000 + (leg.optionType == OptionType.CALL ? "C" : "P"), 125000);
			assertEquals(2, option.dealt);
			MainPages.clickScrolledTo(options.findViewById(ViewIds.btn_select));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			for (int resumed = 0; resumed < 2; resumed++) {
				assertTrue(waitFor(() -> options.queryType == 4 && optionOrders.getAdapter().getCount() == 1 && !options.loadingDialog.isShowing()));
				View deal = optionOrders.getAdapter().getView(0, null, optionOrders);
				assertEquals(options.getString(ResourceIds2.touchView_deal) + "2", text(deal, ViewIds.item2));
				assertEquals(String.format("%05d", option.no), text(deal, ViewIds.item3));
				assertEquals(options.getString(ResourceIds2.buyin).substring(0, 1), text(deal, ViewIds.item5));
				assertEquals("TXO", text(deal, ViewIds.item5_1));
				assertEquals(leg.getExpiryCode() + "-" + OptionFormatter.monthNames[1], text(deal, ViewIds.item6));
				assertEquals("3", text(deal, ViewIds.item10));
				assertEquals("125.5", text(deal, ViewIds.item11));
				optionsPage.pause().resume();
			}
		} finally {
			broker.close();
		}
	}

	private static void ok() {
		ShadowLooper.idleMainLooper(); // the buttons laid out
		MainPages.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		ShadowLooper.idleMainLooper();
	}

	private static void shown(android.app.Dialog dialog) {
		dialog.show();
		ShadowLooper.idleMainLooper();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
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
