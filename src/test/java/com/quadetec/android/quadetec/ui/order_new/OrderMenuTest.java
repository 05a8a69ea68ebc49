/*
 * Checks that every order-menu grid entry starts its own screen. After logging in through a broker
 * and a quote server, each grid position is clicked in turn. The started intent's class name is
 * compared with the expected screen in Q98OrderMenueActivity's package.
 */
package com.quadetec.android.quadetec.ui.order_new;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.order.SecureConnection;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.order.OrderMenu;
import com.quadetec.android.resources.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import broker.BrokerStub;
import quoteserver.QuoteServer;

/** Each entry of the order menu opens its screen; the menu is reached from the start: the quote login, the stock market page's Order cell, the account login. */
@RunWith(RobolectricTestRunner.class)
public class OrderMenuTest {

	@Test
	public void eachEntryOpensItsScreen() throws Exception {
		BrokerStub broker = BrokerStub.start(0);
		QuoteServer server = QuoteServer.start(0);
		try {
			Q98OrderMenueActivity menu = OrderMenu.logInToOrderMenu(server.port, broker.port);
			GridView grid = (GridView) menu.findViewById(ViewIds.gridview);
			// The names are listed in grid order, positions 0 to 5.
			String[] screens = { "TradeManagementActivity", "InventoryManagementActivity", "FinancialManagementActivity",
					"Q98AccountManagenentActivity", "SubscriptionActivity", "Q98PerformanceManagementActivity" };
			// Fails when an entry is added or dropped, so the loop covers every position.
			assertEquals(screens.length, grid.getAdapter().getCount());
			for (int i = 0; i < screens.length; i++) {
				MainPages.clickItem(grid, i);
				// Takes the intent this click recorded, so each pass sees only its own.
				Intent started = shadowOf(menu).getNextStartedActivity();
				assertEquals(Q98OrderMenueActivity.class.getPackage().getName() + "." + screens[i],
						started.getComponent().getClassName());
			}
		} finally {
			// The static login state is cleared even when an assert fails.
			QuoteServer.gatewayPort = 0;
			Client.logout();
			SecureConnection.getInstance().disconnect();
			server.close();
			broker.close();
		}
	}
}
