package com.quadetec.android.quadetec.ui.fundamental;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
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

/** The revenue, EPS and dividend pages of the basic-data tab show the stock's figures from the quote server. */
@RunWith(RobolectricTestRunner.class)
public class RevenueEpsTabTest {

	@Test
	public void revenueEpsAndDividendPagesShowTheFigures() throws Exception {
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

			// 2330 in the first watch-list group, its row opens the stock tabs; "Basic" -> revenue is sub tab 1, EPS sub tab 3
			PortfolioManager.portfolios.get(0).addItem("2330:TW");
			PortfolioManager.setCurrentSymbol("2330:TW");
			Intent intent = new Intent(context, FragmentTabActivity.class).putExtra("Location", "0:0");
			Activity screen = Robolectric.buildActivity(FragmentTabActivity.class, intent).setup().get();
			ShadowLooper.idleMainLooper();
			MainPages.click(screen.findViewById(ViewIds.basic));
			ShadowLooper.idleMainLooper();
			MainPages.click(screen.findViewById(ViewIds.income));
			ShadowLooper.idleMainLooper();
			ViewPager revenue = (ViewPager) screen.findViewById(ViewIds.revePage);
			assertTrue(revenue.getAdapter().getCount() > 0);
			// the monthly revenue table lists last month first (ROC year/month) with its revenue
			assertTrue(waitFor(() -> cell((View) RevenueFragment.revenueItems.get(0), ViewIds.fa_textview01).matches("\\d+/\\d\\d")
					&& cell((View) RevenueFragment.revenueItems.get(0), ViewIds.fa_textview09).matches("[1-9][\\d,]*")));

			MainPages.click(screen.findViewById(ViewIds.eps));
			ShadowLooper.idleMainLooper();
			ViewGroup eps = (ViewGroup) screen.findViewById(ViewIds.eps_linear);
			assertTrue(eps.getChildAt(0) instanceof FundamentalView);
			// the quarterly EPS list shows the latest quarter's EPS
			assertTrue(waitFor(() -> cell(eps, ViewIds.fa_textview02).matches("\\d+\\.\\d\\d")));

			// "Basic" -> dividends (Ex) is sub tab 2: the meeting dates and the dividends per year with the year's EPS
			MainPages.click(screen.findViewById(ViewIds.Ex));
			ShadowLooper.idleMainLooper();
			assertTrue(waitFor(() -> DividendFragment.dividendList.size() == 2
					&& cell((View) DividendFragment.dividendList.get(0), ViewIds.fa_textview02).matches("\\d+/\\d\\d/\\d\\d")
					&& cell((View) DividendFragment.dividendList.get(1), ViewIds.fa_textview02).matches("\\d+\\.\\d\\d")));
		} finally {
			Client.logout();
			server.close();
		}
	}

	/** A text of the first row of the page's list, as the list's adapter draws it ("" when the list is empty). */
	private static String cell(View page, int id) {
		ListView list = (ListView) page.findViewById(ViewIds.FA_ListView);
		if (list == null || list.getAdapter() == null || list.getAdapter().getCount() == 0)
			return "";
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
