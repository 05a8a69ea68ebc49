package com.quadetec.android.quadetec.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.quadetec.ui.Q98.menu.Q98MenuConfig;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import broker.BrokerStub;

/** Job 9 (issue 9): the web broker's login (pages at the gateway setting) lists the foreign account; the foreign page opens on its orders and lists the account's open order, its holdings type lists the holdings and refreshes them; another query type asks its own page. */
@RunWith(RobolectricTestRunner.class)
public class ForeignAccountTest {

	@Test
	public void foreignPageShowsAndQueriesTheForeignAccount() throws Exception {
		BrokerStub broker = BrokerStub.start(0);
		try {
			Quadetec.startUpdateThread(RuntimeEnvironment.getApplication());
			Quadetec.setProduct("Q98_A_YUANTA"); // the YUANTA broker's edition (web pages, foreign accounts)
			// the gateway setting: the web broker's fixed page hosts go to the stand-in
			GatewaySetting.pointAt(broker.port);
			Activity home = Robolectric.buildActivity(Activity.class).setup().get();
			Q98MenuConfig.launchItem(home, MenuFunction.Order_Certificate_Management);
			Q98Order hub = Robolectric.buildActivity(Q98Order.class, shadowOf(home).getNextStartedActivity()).setup().get();
			Preference accounts = ((PreferenceGroup) hub.getPreferenceScreen().getPreference(0)).getPreference(0);
			accounts.getOnPreferenceClickListener().onPreferenceClick(accounts);
			OrderLoginActivity login = Robolectric.buildActivity(OrderLoginActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
			ListView rows = (ListView) login.findViewById(ViewIds.account_list);
			rows.performItemClick(null, 0, 0);
			login.loginIdInput.setText("B123456789");
			ok();
			rows.performItemClick(null, 1, 1);
			login.accountNoInput.setText("1234");
			ok();
			login.findViewById(ViewIds.ButtonLogin).performClick();
			assertTrue(waitFor(() -> message().equals(login.getString(ResourceIds2.ID2) + "B123456789")));
			ok();
			ListView accountList = (ListView) login.findViewById(ViewIds.listView);
			assertTrue(waitFor(() -> accountList.getAdapter().getCount() == 1)); // the stock account; the foreign one apart

			Q98MenuConfig.launchItem(home, MenuFunction.Order_Duplicated);
			Q98DuplicatedQueryActivity page = Robolectric.buildActivity(Q98DuplicatedQueryActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
			String header = ((TextView) page.findViewById(ViewIds.account)).getText().toString();
			assertTrue(header, header.contains("9908888") && header.contains("示範複委託"));
			// it opens on the first query type, the account's orders, and asks that page for the account
			assertEquals("委託查詢", ((TextView) page.findViewById(ViewIds.btn_select)).getText().toString());
			assertTrue(waitFor(() -> asked(broker, "ORDER1010.aspx?p0=9908888") == 1 && !page.progressDialog.isShowing()));
			// the orders answer is followed by the order list page; the view shows the account's open order of today
			ListView orders = (ListView) page.findViewById(ViewIds.realtimelist_ListView01);
			assertTrue(waitFor(() -> asked(broker, "TSHK1012.aspx?p0=9908888") == 1 && orders.getAdapter().getCount() == 1));
			View order = orders.getAdapter().getView(0, null, orders);
			// order id, side and name, symbol, time, state, price, shares
			assertEquals("F000001 買進騰訊控股 0700 09:35 新委託 350.00 200", text(order, ViewIds.item2) + " " + text(order, ViewIds.item3) + " "
					+ text(order, ViewIds.item4) + " " + text(order, ViewIds.item5) + " " + text(order, ViewIds.item6) + " "
					+ text(order, ViewIds.item7) + " " + text(order, ViewIds.item8));
			// the holdings type (item 2) reaches the holdings page for that account; refresh asks it again
			page.findViewById(ViewIds.btn_select).performClick();
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
			ListView holdings = (ListView) page.findViewById(ViewIds.realtimelist_ListView01);
			assertTrue(waitFor(() -> asked(broker, "ORDER1042.aspx?p0=9908888") == 1 && holdings.getAdapter().getCount() == 2));
			page.findViewById(ViewIds.refresh).performClick();
			assertEquals(0, holdings.getAdapter().getCount());
			assertTrue(waitFor(() -> asked(broker, "ORDER1042.aspx?p0=9908888") == 2 && holdings.getAdapter().getCount() == 2));
			// and the list shows the account's holdings from the answer: market, [symbol]name, shares
			assertEquals("香港 [0700]騰訊控股 400", row(holdings, 0));
			assertEquals("美國 [AAPL]Apple Inc... 25", row(holdings, 1)); // US names cut to 9 characters
			// another query type (item 1, today's deals) asks its page, and the refresh button asks it again, not the holdings
			page.findViewById(ViewIds.btn_select).performClick();
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			assertTrue(waitFor(() -> asked(broker, "TSHK1030.aspx?p0=") == 1));
			page.findViewById(ViewIds.refresh).performClick();
			assertTrue(waitFor(() -> asked(broker, "TSHK1030.aspx?p0=") == 2));
			ShadowLooper.idleMainLooper();
			assertEquals(2, asked(broker, "ORDER1042.aspx?p0="));
			assertEquals(1, asked(broker, "ORDER1010.aspx?p0="));
			assertEquals(0, holdings.getAdapter().getCount()); // the account has no foreign deals today
		} finally {
			broker.close();
		}
	}

	private static long asked(BrokerStub broker, String page) {
		return new ArrayList<String>(broker.pagesAsked).stream().filter(p -> p.startsWith(page)).count();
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
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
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
