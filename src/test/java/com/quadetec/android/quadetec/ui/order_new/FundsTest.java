/*
 * Logs in from the start against the broker and quote stubs, opens the order menu's third cell,
 * and checks the funds screen's account label and margin statement figures. The statement loads
 * asynchronously, so the test polls for it before comparing values. The finally block resets the
 * shared login and connection state so later tests start fresh.
 */
package com.quadetec.android.quadetec.ui.order_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.order.SecureConnection;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.order.OrderMenu;
import com.quadetec.android.resources.ViewIds;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import broker.BrokerStub;
import quoteserver.QuoteServer;

/** The order menu's funds screen, reached from the start, shows the futures account's margin statement from the broker. */
@RunWith(RobolectricTestRunner.class)
public class FundsTest {

	@Test
	public void fundsScreenShowsTheMarginStatement() throws Exception {
		BrokerStub broker = BrokerStub.start(0);
		QuoteServer server = QuoteServer.start(0);
		try {
			// from the start: the quote login, the account login of A123456789 (broker 1, with its futures account), the order menu
			Q98OrderMenueActivity menu = OrderMenu.logInToOrderMenu(server.port, broker.port);
			GridView grid = (GridView) menu.findViewById(ViewIds.gridview);
			// Cell index 2 opens the funds screen; the started intent is taken and built into the
			// activity by hand.
			MainPages.clickItem(grid, 2);
			FinancialManagementActivity funds = Robolectric
					.buildActivity(FinancialManagementActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
			assertEquals("示範期貨部7005678", text(funds, ViewIds.bank_account));
			// The statement fields start empty and fill in when the broker replies, so the exact
			// values are checked only after one of them has text.
			assertTrue(waitFor(() -> text(funds, ViewIds.ss_balance_prior).length() > 0));
			assertEquals("500000", text(funds, ViewIds.ss_balance_prior));
			assertEquals("500000", text(funds, ViewIds.ss_equity));
			assertEquals("500000", text(funds, ViewIds.ss_margin_w));
			assertEquals("0", text(funds, ViewIds.ss_margin_i));
		} finally {
			// The gateway port, the login and the secure connection are process-wide, so they are
			// cleared before the stubs close.
			QuoteServer.gatewayPort = 0;
			Client.logout();
			SecureConnection.getInstance().disconnect();
			server.close();
			broker.close();
		}
	}

	private static String text(FinancialManagementActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Polls for about 30 s in 100 ms steps, running the main looper each round, and returns the
	 * last check, which is false on timeout.
	 */
	private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(100);
		}
		return condition.getAsBoolean();
	}
}
