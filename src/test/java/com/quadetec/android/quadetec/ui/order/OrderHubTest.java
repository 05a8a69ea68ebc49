package com.quadetec.android.quadetec.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.order.ServerAddress;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import broker.BrokerStub;
import quoteserver.QuoteServer;

/** The order hub shows the login status; its account entry logs in to the broker, at the address the quote server's gateway list gives from the start, which refuses a wrong password. */
@RunWith(RobolectricTestRunner.class)
public class OrderHubTest {

	@Test
	public void hubLogsInToTheBrokerAndShowsTheAccounts() throws Exception {
		BrokerStub broker = BrokerStub.start(0);
		QuoteServer server = QuoteServer.start(0);
		QuoteServer.gatewayPort = broker.port; // the quote server's gateway list names the broker stand-in
		try {
			RuntimeEnvironment.getApplication().getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			Quadetec.startUpdateThread(RuntimeEnvironment.getApplication());
			Quadetec.setProduct("Q98_FS"); // the MEGA broker's edition, over the secure socket

			// from the start the edition logs in to the quotes, whose gateway list gives the broker's address
			Quadetec start = Robolectric.buildActivity(Quadetec.class).setup().get();
			assertTrue(waitFor(() -> ServerAddress.currentServer().equals("127.0.0.1:" + broker.port)));
			Intent home = OrderMenu.open(start, MenuFunction.Order_Certificate_Management);
			ActivityController<Q98Order> hub = Robolectric.buildActivity(Q98Order.class, home).setup();
			Preference accounts = ((PreferenceGroup) hub.get().getPreferenceScreen().getPreference(0)).getPreference(0);
			assertEquals(hub.get().getString(ResourceIds2.acc_not_managed), accounts.getSummary().toString());
			accounts.getOnPreferenceClickListener().onPreferenceClick(accounts);
			OrderLoginActivity login = Robolectric.buildActivity(OrderLoginActivity.class, shadowOf(hub.get()).getNextStartedActivity()).setup().get();

			ListView rows = (ListView) login.findViewById(ViewIds.account_list);
			MainPages.clickItem(rows, 0);
			login.loginIdInput.setText("A123456789");
			ok();
			MainPages.clickItem(rows, 1);
			login.accountNoInput.setText("9999");
			ok();
			MainPages.click(login.findViewById(ViewIds.ButtonLogin));
			// the broker's tables load first, then the login is confirmed
			assertTrue(waitFor(() -> message().equals(login.getString(ResourceIds2.ID2) + "A123456789")));
			ok();
			assertTrue(waitFor(() -> message().equals(login.getString(ResourceIds2.acc_manage_failed) + "帳號或密碼錯誤")));

			MainPages.clickItem(rows, 1);
			login.accountNoInput.setText("1234");
			ok();
			MainPages.click(login.findViewById(ViewIds.ButtonLogin));
			ok();
			ListView accountList = (ListView) login.findViewById(ViewIds.listView);
			assertTrue(waitFor(() -> accountList.getAdapter().getCount() == 3));
			// the two stock accounts, then the futures account, each under its kind's label
			assertEquals("  Securities 示範台北分公司 9800-9801234", label(accountList, 0));
			assertEquals("  Futures 示範期貨部 7000-7005678", label(accountList, 2));

			hub.pause().resume(); // back at the hub: the login id with its three accounts
			accounts = ((PreferenceGroup) hub.get().getPreferenceScreen().getPreference(0)).getPreference(0);
			assertEquals("A123456789" + hub.get().getString(ResourceIds2.acc_managed) + "3)", accounts.getSummary().toString());
		} finally {
			QuoteServer.gatewayPort = 0;
			Client.logout();
			server.close();
			broker.close();
		}
	}

	private static String label(ListView list, int position) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(ViewIds.realtimelist_TextView01)).getText().toString();
	}

	private static void ok() {
		ShadowLooper.idleMainLooper(); // the dialog laid out
		MainPages.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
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
