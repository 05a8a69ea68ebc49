/*
 * Runs one Robolectric scenario against a local BrokerStub. It sets the product edition and
 * gateway port before any activity is built, then logs in through the order hub's account login
 * page. It then opens the stock query page, picks the inventory query and checks its first row,
 * and finally switches the query type and the stock account. Broker replies arrive asynchronously,
 * so every check goes through waitFor, which alternates draining the main looper with sleeping.
 * The ok helper confirms whichever alert dialog was shown last, and the broker is closed in
 * finally even when an assertion fails.
 */
package com.quadetec.android.quadetec.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import broker.BrokerStub;

/** After the broker login, the stock order page's inventory query lists the broker's holdings. */
@RunWith(RobolectricTestRunner.class)
public class StockQueryTest {

	@Test
	public void inventoryQueryListsTheHoldings() throws Exception {
		BrokerStub broker = BrokerStub.start(0);
		try {
			Quadetec.startUpdateThread(RuntimeEnvironment.getApplication());
			Quadetec.setProduct("Q98_FS"); // the MEGA broker's edition (basic order pages, secure socket)
			GatewaySetting.pointAt(broker.port);
			// log in on the order hub
			Quadetec start = Robolectric.buildActivity(Quadetec.class).setup().get();
			Intent home = OrderMenu.open(start, MenuFunction.Order_Certificate_Management);
			Q98Order hub = Robolectric.buildActivity(Q98Order.class, home).setup().get();
			// The first preference of the screen's first group is taken; its click listener is
			// called directly instead of a tap, and the intent it starts is then pulled from the
			// hub's shadow to build the login activity.
			Preference accounts = ((PreferenceGroup) hub.getPreferenceScreen().getPreference(0)).getPreference(0);
			accounts.getOnPreferenceClickListener().onPreferenceClick(accounts);
			OrderLoginActivity login = Robolectric.buildActivity(OrderLoginActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
			ListView rows = (ListView) login.findViewById(ViewIds.account_list);
			// Each row click opens an entry dialog; the text is set on the activity's field and
			// ok() presses that dialog's positive button, so the order click, fill, ok must be
			// kept.
			MainPages.clickItem(rows, 0);
			login.loginIdInput.setText("A123456789");
			ok();
			MainPages.clickItem(rows, 1);
			login.accountNoInput.setText("1234");
			ok();
			MainPages.click(login.findViewById(ViewIds.ButtonLogin));
			// the broker's tables load first, then the login id is confirmed
			assertTrue(waitFor(() -> message().equals(login.getString(ResourceIds2.ID2) + "A123456789")));
			ok();
			ListView accountList = (ListView) login.findViewById(ViewIds.listView);
			// Three rows signal that the account list finished loading; after 300 rounds of about
			// 100 ms, roughly 30 s, waitFor returns false and the assert fails.
			assertTrue(waitFor(() -> accountList.getAdapter().getCount() == 3));

			// the stock order page: pick the inventory query; its rows show and its wait dialog goes
			home = OrderMenu.open(start, MenuFunction.Order_stock);
			Q98StockQueryActivity page = Robolectric.buildActivity(Q98StockQueryActivity.class, home).setup().get();
			MainPages.click(page.findViewById(ViewIds.btn_select));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
			ListView list = (ListView) page.findViewById(ViewIds.realtimelist_ListView01);
			// All three parts are required so the row checks below run on settled data, not on a
			// list still being filled behind the loading dialog.
			assertTrue(waitFor(() -> page.queryType == 5 && list.getAdapter().getCount() == 1 && !page.loadingDialog.isShowing()));
			View row = list.getAdapter().getView(0, null, list);
			assertEquals("2330", ((TextView) row.findViewById(ViewIds.item1)).getText().toString());
			assertEquals("台積電", ((TextView) row.findViewById(ViewIds.item2)).getText().toString());
			assertEquals("1000", ((TextView) row.findViewById(ViewIds.item4)).getText().toString()); // the shares held

			// the settlement-slip query, then the other stock account: the query goes again for it and its wait dialog goes
			MainPages.click(page.findViewById(ViewIds.btn_select));
			// After item 7 only the query type and the dialog's dismissal are awaited; item 1 of
			// the account dialog then selects the other stock account.
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(7);
			assertTrue(waitFor(() -> page.queryType == 13 && !page.loadingDialog.isShowing()));
			MainPages.click(page.findViewById(ViewIds.account));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			assertTrue(waitFor(() -> !page.loadingDialog.isShowing()));
		} finally {
			// Runs even after a failed assert, so the stub's port is released.
			broker.close();
		}
	}

	/**
	 * Idles once so the latest dialog is laid out before its positive button is clicked, then
	 * again so work posted by the click runs; it acts on the last dialog shown, so it must
	 * directly follow the step that opened one.
	 */
	private static void ok() {
		ShadowLooper.idleMainLooper(); // the dialog laid out
		MainPages.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		ShadowLooper.idleMainLooper();
	}

	private static String message() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A missing or hidden dialog gives "" so a stale message from an earlier, dismissed dialog
		// never matches.
		return dialog == null || !dialog.isShowing() ? "" : String.valueOf(shadowOf(dialog).getMessage());
	}

	private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		// The condition is tested once more after the loop, so the result reflects the state after
		// the final round rather than the loop counter.
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(100);
		}
		return condition.getAsBoolean();
	}
}
