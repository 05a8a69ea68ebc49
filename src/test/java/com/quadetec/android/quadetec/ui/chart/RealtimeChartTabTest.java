package com.quadetec.android.quadetec.ui.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** Job 5: the intraday chart tab of a stock follows the live ticks of the quote-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RealtimeChartTabTest {

	@Test
	public void realtimeTabChartsTheLiveTicksOfTheSymbol() throws Exception {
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

			// a watch-list row of TSMC opens the stock tabs on the realtime page ("0:0")
			PortfolioManager.addSymbol("2330:TW", false);
			PortfolioManager.setCurrentSymbol("2330:TW");
			Intent intent = new Intent(context, FragmentTabActivity.class).putExtra("Location", "0:0");
			Robolectric.buildActivity(FragmentTabActivity.class, intent).setup();

			ChartData data = RealtimeChartFragment.chartView.primaryData;
			assertEquals("2330:TW", data.getStockCode());
			// the stand-in trades TSMC around its reference price 585 and counts volume with each tick
			assertTrue(waitFor(() -> data.dataSet.getVolume() > 0));
			assertTrue(Math.abs(data.dataSet.getLastPrice() - 585) < 50);
			assertTrue(RealtimeChartFragment.volumeChartView.isShown());
		} finally {
			Client.logout();
			server.close();
		}
	}

	private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean())
				return true;
			Thread.sleep(100);
		}
		return false;
	}
}
