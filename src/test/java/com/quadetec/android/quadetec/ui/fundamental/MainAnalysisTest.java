/*
 * Logs in with the demo account against a local quote server and makes 2330:TW the current symbol.
 * It opens the stock's tab screen and clicks through to the chips tab, the branch page and its
 * main-analysis button. Then it waits for the analysis chart to hold at least two entries. The
 * check is that the first entry is a net buy and the last a net sell, and that the period button
 * shows a date. The chart and period button are reached through static getters of
 * MainAnalysisFragment.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.fundamentals.AnalysisBranch;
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

/** A stock's main-force analysis tab charts each branch's net volume from the quote server. */
@RunWith(RobolectricTestRunner.class)
public class MainAnalysisTest {

	@Test
	public void analysisChartShowsTheBranchesNetVolumes() throws Exception {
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
			// Login and the symbol's presence in the store are both required before the symbol is
			// put in a portfolio group.
			assertTrue(waitFor(() -> Client.isLoggedIn() && CommodityData.securitiesStore.contains("2330:TW")));
			PortfolioManager.portfolios.get(0).addItem("2330:TW");
			PortfolioManager.setCurrentSymbol("2330:TW");

			// the branch page (3:5), then its "Main analysis" button: the chart holds the branches that bought (net > 0) and sold (net < 0) TSMC today
			Intent intent = new Intent(context, FragmentTabActivity.class).putExtra("Location", "0:0");
			Activity screen = Robolectric.buildActivity(FragmentTabActivity.class, intent).setup().get();
			// Each click is followed by idling the main looper, so the work it posted runs before
			// the next button is looked up on the screen.
			ShadowLooper.idleMainLooper();
			MainPages.click(screen.findViewById(ViewIds.bargaing_chip));
			ShadowLooper.idleMainLooper();
			MainPages.click(screen.findViewById(ViewIds.stocker));
			ShadowLooper.idleMainLooper();
			MainPages.click(screen.findViewById(ViewIds.main_analysis));
			ShadowLooper.idleMainLooper();
			// More than one entry is needed so that the first and last values checked below are
			// different entries.
			assertTrue(waitFor(() -> MainAnalysisFragment.getChart().getList().size() > 1));
			double first = MainAnalysisFragment.getChart().getList().get(0).getValue();
			double last = MainAnalysisFragment.getChart().getList().get(MainAnalysisFragment.getChart().getList().size() - 1).getValue();
			// A positive head and a negative tail mean buyers come first and sellers last, as in a
			// list like [+300, ..., -120].
			assertTrue(first > 0 && last < 0);
			// The pattern accepts four digits, two digits and two digits, with or without dashes
			// between them, followed by any text.
			assertTrue(MainAnalysisFragment.getPeriodButton().getText().toString().matches("\\d{4}-?\\d{2}-?\\d{2}.*"));
		} finally {
			Client.logout();
			server.close();
		}
	}

	/**
	 * Idles the looper, tests, then sleeps 100 ms; it gives up after 300 rounds, about 30 seconds.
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
