package com.quadetec.android.quadetec.ui.fundamental;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.fundamentals.FundamentalsFacade;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.resources.ViewIds;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** The margin-trading page of a stock's flow tabs lists its trading days from the quote server; its "Three main" and brokers buttons show their pages; the branch in/out page opened after the branches' page tells its period. */
@RunWith(RobolectricTestRunner.class)
public class FlowsTabTest {

	@Test
	public void marginTradingPageShowsTheDays() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			Client.resetToDefaultServer();
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Client.startConnect(true);
			assertTrue(waitFor(() -> Client.isLoggedIn() && CommodityData.securitiesStore.contains("2330:TW")));

			// 2330 in the first watch-list group, its row opens the stock tabs
			PortfolioManager.portfolios.get(0).addItem("2330:TW");
			PortfolioManager.setCurrentSymbol("2330:TW");
			// 2330's tabs -> "Financing" (margin trading) is main tab 3, sub tab 1
			Intent intent = new Intent(context, FragmentTabActivity.class).putExtra("Location", "0:0");
			Activity screen = Robolectric.buildActivity(FragmentTabActivity.class, intent).setup().get();
			MainPages.click(screen.findViewById(ViewIds.bargaing_chip));
			ShadowLooper.idleMainLooper();
			MainPages.click(screen.findViewById(ViewIds.financing));
			ShadowLooper.idleMainLooper();
			ListView days = (ListView) screen.findViewById(ViewIds.loan_linear).findViewById(ViewIds.FA_ListView);
			// the server's trading days fill the list, newest first: its date, the margin balance and the day's change
			assertTrue(waitFor(() -> days.getAdapter() != null && days.getAdapter().getCount() > 200
					&& cell(days, ViewIds.fa_textview01).matches("\\d\\d/\\d\\d")
					&& cell(days, ViewIds.fa_textview02).matches("[1-9]\\d*")
					&& cell(days, ViewIds.fa_textview03).matches("[+-]?\\d+")));

			// the "Three main" button: the institutions' net per day
			MainPages.click(screen.findViewById(ViewIds.main_three));
			ShadowLooper.idleMainLooper();
			ListView three = (ListView) screen.findViewById(ViewIds.threeMain_linear).findViewById(ViewIds.FA_ListView);
			assertTrue(waitFor(() -> three.getAdapter() != null && three.getAdapter().getCount() > 200));
			// away to the basic tab and back to the chips tab: it reopens the "Three main" page
			MainPages.click(screen.findViewById(ViewIds.basic));
			ShadowLooper.idleMainLooper();
			MainPages.click(screen.findViewById(ViewIds.bargaing_chip));
			ShadowLooper.idleMainLooper();
			assertTrue(screen.findViewById(ViewIds.threeMain_linear).isShown());
			// the brokers button: one row per broker of the stand-in
			MainPages.click(screen.findViewById(ViewIds.main));
			ShadowLooper.idleMainLooper();
			ListView brokers = (ListView) screen.findViewById(ViewIds.main_linear).findViewById(ViewIds.FA_ListView);
			assertTrue(waitFor(() -> brokers.getAdapter() != null && brokers.getAdapter().getCount() == 3));

			// the branches' page (3:5, its sub-tab), then the branch in/out page opened at 3:4 on a new screen: its header tells the period
			MainPages.click(screen.findViewById(ViewIds.stocker));
			assertTrue(waitFor(() -> !FundamentalsFacade.getBrokerBranchTradeList().getRecordList().isEmpty()));
			ShadowLooper.idleMainLooper();
			// away to the basic tab and back to the chips tab, the basic page's reply still on its way: once it is in, the
			// branches' page stays (it turned to the branch days' page)
			QuoteServer.latency = 1000;
			MainPages.click(screen.findViewById(ViewIds.basic));
			MainPages.click(screen.findViewById(ViewIds.bargaing_chip));
			QuoteServer.latency = 0;
			for (int i = 0; i < 30; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(100); }
			assertTrue(screen.findViewById(ViewIds.BranchSort01) != null && screen.findViewById(ViewIds.BranchSort01).isShown());
			Activity branchDays = Robolectric.buildActivity(FragmentTabActivity.class, new Intent(context, FragmentTabActivity.class).putExtra("Location", "3:4")).setup().get();
			ShadowLooper.idleMainLooper();
			assertEquals(context.getString(ResourceIds2.branch_acc_one_day), ((TextView) branchDays.findViewById(ViewIds.Branch_Days_HeaderView01)).getText().toString());
		} finally {
			Client.logout();
			server.close();
			QuoteServer.latency = 0;
		}
	}

	/** A text of the list's first row, as the list's adapter draws it. */
	private static String cell(ListView list, int id) {
		return ((TextView) list.getAdapter().getView(0, null, list).findViewById(id)).getText().toString();
	}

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
