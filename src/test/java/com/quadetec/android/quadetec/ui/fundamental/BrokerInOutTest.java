/*
 * Checks the broker variant of broker tracking. After login, 2330:TW is added to the first watch
 * list and made current, and the test waits until its quote holder has a reference close, a last
 * price and a nonzero quote count. Tracking is opened from the menu, the header button's dialog is
 * answered with its second item, and BrokerInOut is built from the intent that choice records. The
 * new screen must name the broker at BrokerInOut.brokerCode and list three stocks.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.stock.BrokerCache;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.resources.ViewIds;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** Broker tracking switched to "broker" lists one broker's buy/sell per stock from the quote server. */
@RunWith(RobolectricTestRunner.class)
public class BrokerInOutTest {

	@Test
	public void brokerPageListsItsStocks() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Quadetec.startUpdateThread(context);
		QuoteServer server = QuoteServer.start(0);
		try {
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			AppPreferences.getInstance(context).setNeedToRegister(false);
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Activity home = Robolectric.buildActivity(Quadetec.class).setup().get();
			// The broker found by BrokerInOut.brokerCode must be cached here, because the header
			// text is compared with its name further down.
			assertTrue(waitFor(() -> Client.isLoggedIn() && BrokerCache.getBroker(BrokerInOut.brokerCode) != null
					&& CommodityData.securitiesStore.contains("2330:TW")));
			// the user's watch list holds TSMC (the page refreshes on its quotes)
			PortfolioManager.portfolios.get(0).addItem("2330:TW");
			PortfolioManager.setCurrentSymbol("2330:TW");
			PortfolioEntry tsmc = PortfolioManager.symbolCache.get("2330:TW");
			assertTrue(waitFor(() -> tsmc.quoteHolder.getRefClose() > 0 && tsmc.quoteHolder.getLastPrice() > 0
					&& tsmc.quoteHolder.getCount() > 0)); // TA/31 asks for that many quotes

			// menu -> broker tracking, its title offers branch / broker / several branches: the user picks "broker"
			Activity tracking = Robolectric.buildActivity(BrokerBranchInOut.class, MainPages.reach(home, MenuFunction.Brokers_track)).setup().get(); // a swipe to the stock market page: its broker tracking cell
			MainPages.click(tracking.findViewById(ViewIds.Branch_HeaderButton));
			// getLatestAlertDialog picks up the dialog the header tap just showed, and index 1 is
			// its second entry.
			MainPages.clickItem(ShadowAlertDialog.getLatestAlertDialog().getListView(), 1);
			BrokerInOut screen = Robolectric.buildActivity(BrokerInOut.class, shadowOf(tracking).getNextStartedActivity()).setup().get();

			// the default broker's stocks of today, biggest net buy first, with bought and sold lots
			assertEquals(BrokerCache.getBroker(BrokerInOut.brokerCode).getBrokerName(),
					((TextView) screen.findViewById(ViewIds.Broker_HearderView01)).getText().toString());
			ListView rows = (ListView) screen.findViewById(ViewIds.FA_ListView);
			// Exactly three rows are expected. Waiting on the count gives the server reply time to
			// arrive before any row is read.
			assertTrue(waitFor(() -> rows.getAdapter().getCount() == 3));
			View first = rows.getAdapter().getView(0, null, rows);
			assertTrue(((TextView) first.findViewById(ViewIds.fa_textview01)).getText().toString().matches("TSMC|Hon Hai|Taiwan 50 ETF"));
			// The lots pattern allows thousands commas and a decimal point. The leading 1 to 9
			// rejects zero, a sign or an empty cell.
			assertTrue(((TextView) first.findViewById(ViewIds.fa_textview03)).getText().toString().matches("[1-9][\\d,.]*"));
		} finally {
			Client.logout();
			server.close();
		}
	}

	/**
	 * Idles the main looper, checks, then sleeps 100 ms, for up to 300 rounds. It returns false on
	 * timeout.
	 */
	private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300; i++) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean())
				return true;
			Thread.sleep(100);
		}
		return false;
	}
}
