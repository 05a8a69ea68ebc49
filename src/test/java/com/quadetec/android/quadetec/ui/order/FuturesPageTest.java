/*
 * Drives the app under Robolectric against a local broker and checks the futures order page. It
 * selects the edition, sets the gateway to broker.port, then logs in through the order hub's
 * account entry. Row taps on the login screen open dialogs for the login id and account number,
 * and ok() confirms each one. After the login button, waitFor polls until the confirmation dialog
 * and a three-row account list appear. The helpers ok, message and waitFor all act on
 * Robolectric's latest alert dialog, so each step works on the dialog that the step before it
 * opened.
 */
package com.quadetec.android.quadetec.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceGroup;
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
import org.robolectric.shadows.ShadowToast;

import broker.BrokerStub;

/** After the broker login, the futures order page shows the login's futures account; entry stops at the certificate check. */
@RunWith(RobolectricTestRunner.class)
public class FuturesPageTest {

	@Test
	public void futuresPageShowsTheAccountAndTheCheck() throws Exception {
		BrokerStub broker = BrokerStub.start(0);
		try {
			Quadetec.startUpdateThread(RuntimeEnvironment.getApplication());
			Quadetec.setProduct("Q98_FS"); // the MEGA broker's edition (basic order pages, secure socket)
			// This must run before the login below so that the broker socket opens to this port.
			GatewaySetting.pointAt(broker.port);
			// log in on the order hub
			Quadetec start = Robolectric.buildActivity(Quadetec.class).setup().get();
			Intent home = OrderMenu.open(start, MenuFunction.Order_Certificate_Management);
			Q98Order hub = Robolectric.buildActivity(Q98Order.class, home).setup().get();
			// The first entry of the first preference group is the account entry. Calling its
			// click listener starts the login screen, which the next step takes.
			Preference accounts = ((PreferenceGroup) hub.getPreferenceScreen().getPreference(0)).getPreference(0);
			accounts.getOnPreferenceClickListener().onPreferenceClick(accounts);
			OrderLoginActivity login = Robolectric.buildActivity(OrderLoginActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
			ListView rows = (ListView) login.findViewById(ViewIds.account_list);
			// Row 0 opens the login id dialog and row 1 opens the account number dialog. Each
			// value is typed into the activity's field and then confirmed with ok().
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
			// Three rows show that the broker's accounts have loaded, and the futures page reads
			// from that login state.
			assertTrue(waitFor(() -> accountList.getAdapter().getCount() == 3));

			// the futures order page: the futures account the broker listed; the order button answers with the certificate check
			home = OrderMenu.open(start, MenuFunction.Order_Futures);
			Q98FutureQueryActivity page = Robolectric.buildActivity(Q98FutureQueryActivity.class, home).setup().get();
			String account = ((TextView) page.findViewById(ViewIds.account)).getText().toString();
			// The account text doubles as the failure message, and it must contain both numbers
			// the broker listed.
			assertTrue(account, account.contains("7005678") && account.contains("7000"));
			MainPages.click(page.findViewById(ViewIds.order));
			// Idling runs the work posted by the click, so the toast exists before it is read.
			ShadowLooper.idleMainLooper();
			assertEquals(page.getString(ResourceIds2.ca_mgt_before_order),
					((TextView) ShadowToast.getLatestToast().getView().findViewById(ViewIds.message)).getText().toString());
			// With no activity started, the certificate check has stopped order entry.
			assertNull(shadowOf(page).getNextStartedActivity());
		} finally {
			broker.close();
		}
	}

	/**
	 * This idles before the click so the dialog has its buttons, and after it so the click's
	 * handlers run. It throws if no alert dialog was ever shown.
	 */
	private static void ok() {
		ShadowLooper.idleMainLooper(); // the dialog laid out
		MainPages.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		ShadowLooper.idleMainLooper();
	}

	private static String message() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// An empty string while no dialog is showing keeps the comparison in waitFor false instead
		// of throwing on null.
		return dialog == null || !dialog.isShowing() ? "" : String.valueOf(shadowOf(dialog).getMessage());
	}

	/**
	 * This runs at most 300 rounds of idling and 100 ms sleeps, about 30 seconds in all. It
	 * returns the final check, so a timeout reaches assertTrue as false.
	 */
	private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(100);
		}
		return condition.getAsBoolean();
	}
}
