/*
 * Logs in to a local QuoteServer, opens the stock tabs on the realtime page for 2330:TW, and
 * checks the chart's primary data. That data must hold the day's trades, and drawing the chart
 * must fill its price map and show the volume chart. The activity is built only after login and
 * the symbol's entry in securitiesStore are confirmed. Every wait goes through waitFor, which runs
 * the main looper so that work posted from other threads reaches the UI.
 */
package com.quadetec.android.quadetec.ui.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;

import com.quadetec.android.quadetec.data.tick.TickView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** The intraday chart of a watch-list stock draws its minute line from the stand-in's trades. */
@RunWith(RobolectricTestRunner.class)
public class RealtimeChartTabTest {

	@Test
	public void realtimeTabChartsTheLiveTicksOfTheSymbol() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			// The client takes its server address from these preferences, so here it is pointed at
			// the port the local server reports.
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			Client.resetToDefaultServer();
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Client.startConnect(true);
			assertTrue(waitFor(() -> Client.isLoggedIn() && CommodityData.securitiesStore.contains("2330:TW")));

			// TSMC is in the watch list; its row opens the stock tabs on the realtime page ("0:0")
			PortfolioManager.portfolios.get(0).addItem("2330:TW");
			PortfolioManager.setCurrentSymbol("2330:TW");
			Intent intent = new Intent(context, FragmentTabActivity.class).putExtra("Location", "0:0");
			Robolectric.buildActivity(FragmentTabActivity.class, intent).setup();

			ChartData data = RealtimeChartFragment.chartView.primaryData;
			assertEquals("2330:TW", data.getStockCode());
			// the day's trades: the stand-in's morning (one a minute from 09:01, fetched by the tick query) and the live ones
			assertTrue(waitFor(() -> data.dataSet.getItemsSynced().size() > 92));
			// A copy, so the checks below see one fixed list while live trades keep being added.
			List<TickView> trades = new ArrayList<>(data.dataSet.getItemsSynced());
			assertEquals(541, trades.get(0).getQuantity());
			assertTrue(trades.get(trades.size() - 1).getQuantity() > 630);
			// Every price must lie within 50 of 585, that is strictly between 535 and 635.
			assertTrue(trades.stream().allMatch(t -> Math.abs(t.getPrice() - 585) < 50));
			assertTrue(data.dataSet.getVolume() > 0);

			// the minute line is drawn from them, with the volume chart under it
			Canvas canvas = new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888));
			// Draws on a 480 by 320 bitmap; priceMap is only checked afterwards, so the draw must
			// leave more than ten entries in it.
			RealtimeChartFragment.chartView.draw(canvas);
			assertTrue(data.priceMap.size() > 10);
			assertTrue(RealtimeChartFragment.volumeChartView.isShown());
		} finally {
			// Runs even when an assertion fails, so the session ends and the server is closed
			// before the next test.
			Client.logout();
			server.close();
		}
	}

	/**
	 * Polls up to 300 times with 100 ms sleeps, about 30 seconds in all. It idles the main looper
	 * before each check. It returns false on timeout, which the caller's assertTrue turns into a
	 * failure.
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
