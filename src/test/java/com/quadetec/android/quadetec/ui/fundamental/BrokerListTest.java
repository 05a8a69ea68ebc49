/*
 * Opens the brokers' buy/sell page of 2330:TW directly by intent instead of through the menu. The
 * test taps the first broker and checks the per-day list in the BrokerList activity that tap
 * starts. Login goes through Client with no home activity, so the registration flag in
 * AppPreferences is left untouched. The first day row must carry a date of the current year and a
 * positive bought-lots figure.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.resources.ViewIds;

import java.util.Calendar;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** A stock's brokers' buy/sell page, tap a broker: BrokerList shows its buy/sell of the stock per day. */
@RunWith(RobolectricTestRunner.class)
public class BrokerListTest {

	@Test
	public void tappedBrokerListsItsDays() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			// Clears any earlier server choice before the demo credentials are saved and the login
			// is started with no activity running.
			Client.resetToDefaultServer();
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Client.startConnect(true);
			assertTrue(waitFor(() -> Client.isLoggedIn() && CommodityData.securitiesStore.contains("2330:TW")));
			PortfolioManager.portfolios.get(0).addItem("2330:TW");
			PortfolioManager.setCurrentSymbol("2330:TW");

			// brokers' buy/sell (3:3) of TSMC, the user taps the first broker
			Intent intent = new Intent(context, FragmentTabActivity.class).putExtra("Location", "3:3");
			// No menu is involved: the Location extra alone chooses the page the tab activity
			// opens on.
			Activity brokers = Robolectric.buildActivity(FragmentTabActivity.class, intent).setup().get();
			// The list is looked up inside main_linear, which narrows the search to the opened
			// page's container.
			ListView rows = (ListView) brokers.findViewById(ViewIds.main_linear).findViewById(ViewIds.FA_ListView);
			// The adapter can be null until the page's data arrives, hence the null check before
			// the count.
			assertTrue(waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3));
			MainPages.clickItem(rows, 0);
			Activity list = Robolectric.buildActivity(BrokerList.class, shadowOf(brokers).getNextStartedActivity()).setup().get();

			// that broker's bought and sold lots of TSMC per trading day, from the quote server
			ListView days = (ListView) list.findViewById(ViewIds.FA_ListView);
			// More than one day is required, so a list with a single row fails this wait.
			assertTrue(waitFor(() -> days.getAdapter().getCount() > 1));
			View first = days.getAdapter().getView(0, null, days);
			assertTrue(((TextView) first.findViewById(ViewIds.fa_textview01)).getText().toString().matches(".*\\d{2}.*\\d{2}.*"));
			// the days are this year's (packed dates from 2024 read unsigned)
			assertTrue(((TextView) first.findViewById(ViewIds.fa_textview01)).getText().toString().startsWith(Calendar.getInstance().get(Calendar.YEAR) + "/"));
			assertTrue(((TextView) first.findViewById(ViewIds.fa_textview03)).getText().toString().matches("[1-9][\\d,.]*"));
		} finally {
			Client.logout();
			server.close();
		}
	}

	/**
	 * Up to 300 rounds of idling the main looper, checking, and sleeping 100 ms. It returns false
	 * on timeout.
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
