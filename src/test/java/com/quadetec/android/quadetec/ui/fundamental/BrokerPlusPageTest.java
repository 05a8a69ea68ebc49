/*
 * Combines two flows that share static state. First comes the branch picker round trip on the
 * tracking screen, then the branch page of 2330:TW is opened by intent. The chosen branch is never
 * passed to the second activity, so the page can reflect it only through state the first flow left
 * behind. Rows are read from the static FundamentalBrokerPlusFragment.brokerView, which also holds
 * the per-price list after a day is tapped. The last check links both levels: the five per-price
 * bought lots must sum to the day row's figure.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.brokerbranch.BrokerBranchCache;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** After choosing a branch in broker tracking, a stock's branch page lists that branch's buy/sell of it per day; a tapped day lists it per price. */
@RunWith(RobolectricTestRunner.class)
public class BrokerPlusPageTest {

	@Test
	public void chosenBranchListsItsDaysInTheStock() throws Exception {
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
			// Both entries are needed: broker 9200 for the picker and the 2330:TW symbol for the
			// branch page opened later.
			assertTrue(waitFor(() -> Client.isLoggedIn() && BrokerCache.getBroker(9200) != null
					&& CommodityData.securitiesStore.contains("2330:TW")));

			// menu -> broker tracking -> the branch picker: the user chooses 凱基總公司 and is back on its trades
			ActivityController<BrokerBranchInOut> controller = Robolectric.buildActivity(BrokerBranchInOut.class,
					MainPages.reach(home, MenuFunction.Brokers_track)).setup(); // a swipe to the stock market page: its broker tracking cell
			MainPages.click(controller.get().findViewById(ViewIds.Branch_HearderView01));
			Intent toPicker = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
			// Paused before the picker starts and resumed after the result, as when one activity
			// covers another.
			controller.pause();
			// The picker is built only once branch 9200 is cached, so its grids are filled when
			// BranchPicker searches them.
			assertTrue(waitFor(() -> BrokerBranchCache.getByCode("9200") != null));
			stockerActivity picker = Robolectric.buildActivity(stockerActivity.class, toPicker).setup().get();
			MainPages.click(BranchPicker.button((GridView) picker.findViewById(ViewIds.Header_GridView), "凱基"));
			MainPages.click(BranchPicker.button((GridView) picker.findViewById(ViewIds.Branch_GridView), "凱基總公司"));
			// Only the result callback is triggered here; the branch itself is not carried in the
			// result data.
			shadowOf(controller.get()).receiveResult(toPicker, Activity.RESULT_CANCELED, null);
			controller.resume();

			// then TSMC's branch page (3:4): the chosen branch's bought and sold lots of today (the tracking screen's range)
			PortfolioManager.portfolios.get(0).addItem("2330:TW");
			PortfolioManager.setCurrentSymbol("2330:TW");
			Intent intent = new Intent(context, FragmentTabActivity.class).putExtra("Location", "3:4");
			// The controller is not kept. Only the static brokerView this setup fills is used
			// afterwards.
			Robolectric.buildActivity(FragmentTabActivity.class, intent).setup();
			ListView rows = (ListView) FundamentalBrokerPlusFragment.brokerView.findViewById(ViewIds.FA_ListView);
			// The adapter may be null until data arrives, and any nonzero count passes.
			assertTrue(waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0));
			// This row is built before the tap below, so first keeps that day's text after the
			// list switches to prices.
			View first = rows.getAdapter().getView(0, null, rows);
			assertTrue(((TextView) first.findViewById(ViewIds.fa_textview01)).getText().toString().matches(".*\\d{2}.*\\d{2}.*"));
			assertTrue(((TextView) first.findViewById(ViewIds.fa_textview03)).getText().toString().matches("[1-9][\\d,.]*"));

			// the user taps that day (sub-page 3:7): the branch's bought and sold lots of TSMC on it, per price, highest first
			MainPages.clickItem(rows, 0);
			// The list is read from brokerView again after the tap, because the per-price list may
			// be a different view from the day list.
			ListView prices = (ListView) FundamentalBrokerPlusFragment.brokerView.findViewById(ViewIds.FA_ListView);
			assertTrue(waitFor(() -> prices.getAdapter() != null && prices.getAdapter().getCount() == 5));
			// Rows 0 and 4 are the two ends of the five-row list. Commas are stripped before
			// parsing, so "1,025.5" reads as 1025.5.
			View top = prices.getAdapter().getView(0, null, prices), low = prices.getAdapter().getView(4, null, prices);
			assertTrue(Double.parseDouble(((TextView) top.findViewById(ViewIds.fa_textview01)).getText().toString().replace(",", ""))
					> Double.parseDouble(((TextView) low.findViewById(ViewIds.fa_textview01)).getText().toString().replace(",", "")));
			int bought = 0; // the lots bought at each price add up to that day's row
			for (int i = 0; i < 5; i++)
				bought += Integer.parseInt(((TextView) prices.getAdapter().getView(i, null, prices).findViewById(ViewIds.fa_textview03)).getText().toString().replace(",", ""));
			// The integer sum is compared as text with the commas removed. For example, 400, 300,
			// 200, 100 and 50 give 1050, which matches a day cell of "1,050".
			assertEquals(((TextView) first.findViewById(ViewIds.fa_textview03)).getText().toString().replace(",", ""), String.valueOf(bought));
		} finally {
			Client.logout();
			server.close();
		}
	}


	/**
	 * Idles the main looper and checks, sleeping 100 ms between tries, for up to 300 tries. It
	 * returns false on timeout.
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
