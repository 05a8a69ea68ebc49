/*
 * Drives the IPO subscription flow under Robolectric. A broker and a quote server are started, and
 * the order menu is reached through their ports. The subscription screen is opened from the menu
 * grid, and the test waits for the offering list to fill. It then checks the account label, the
 * first row's fields and that a laid-out row is as wide as the header, taps subscribe and checks
 * the certificate dialog's message. The finally block resets the static login, connection and
 * gateway port, which outlive the test, and closes both servers.
 */
package com.quadetec.android.quadetec.ui.order_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.SecureConnection;
import com.quadetec.android.quadetec.ui.order.GatewaySetting;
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
import org.robolectric.shadows.ShadowLooper;

import broker.BrokerStub;
import quoteserver.QuoteServer;

/** The IPO screen lists the broker's open offerings; subscribing stops at the certificate check. */
@RunWith(RobolectricTestRunner.class)
public class IpoSubscriptionTest {

	@Test
	public void offeringsAreListedAndSubscribingNeedsACertificate() throws Exception {
		BrokerStub broker = BrokerStub.start(0);
		QuoteServer server = QuoteServer.start(0);
		try {

			Q98OrderMenueActivity menu = OrderMenu.logInToOrderMenu(server.port, broker.port);
			GridView grid = (GridView) menu.findViewById(ViewIds.gridview);
			MainPages.clickItem(grid, 4); // the menu's subscription entry (its adapter shows 4 of the 5 labels)
			// Robolectric only records the intent the click fires, so the screen is built from
			// that intent here; setup() takes it through create, start and resume.
			SubscriptionActivity ipo = Robolectric
					.buildActivity(SubscriptionActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
			ListView list = (ListView) ipo.findViewById(ViewIds.stock_listview);
			// The list fills from the broker's reply rather than at once, so waitFor polls for up
			// to about 30 seconds.
			assertTrue(waitFor(() -> list.getAdapter().getCount() > 0));
			assertEquals("示範台北分公司9801234", ((TextView) ipo.findViewById(ViewIds.bank_account)).getText().toString());
			View row = list.getAdapter().getView(0, null, list);
			assertEquals("6901", text(row, ViewIds.textView_stock_number));
			assertEquals("示範新創", text(row, ViewIds.textView_stock_name));
			assertEquals("上櫃", text(row, ViewIds.textView_market_type));
			assertEquals("35.5", text(row, ViewIds.textView_underwriting_price));
			// Runs pending main-looper work so the list lays out its rows. The row from getView
			// above is detached and has no width.
			ShadowLooper.idleMainLooper();
			View shown = list.getChildAt(0); // the row as the list shows it
			assertTrue("no row shown", shown != null);
			assertEquals(ipo.findViewById(ViewIds.stock_linearHead).getWidth(), shown.findViewById(ViewIds.linearHead).getWidth()); // the cells scroll as the heads
			MainPages.click(shown.findViewById(ViewIds.textView_subscription));
			// the certificate check answers with dialog 300 (Robolectric's showDialog skips onCreateDialog(int, Bundle): build it here)
			assertEquals(300, (int) shadowOf(ipo).getLastShownDialogId());
			AlertDialog gate = (AlertDialog) ipo.onCreateDialog(300, null);
			assertEquals("無憑證(請至帳戶管理下載交易憑證)", shadowOf(gate).getMessage().toString());
		} finally {
			QuoteServer.gatewayPort = 0;
			Client.logout();
			SecureConnection.getInstance().disconnect();
			server.close();
			broker.close();
		}
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Each pass runs queued main-looper tasks, then sleeps 100 ms, for at most 300 passes. The
	 * final check is returned so the caller's assert reports it.
	 */
	private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(100);
		}
		return condition.getAsBoolean();
	}
}
