/*
 * Logs in against a local quote server, opens TSMC's technical chart and keeps a copy of its daily
 * bars, then switches to the monthly period. It checks that the monthly history starts before 2024
 * and ends in or after it, with packed dates strictly rising when read as unsigned 16-bit values.
 * It also checks that the last monthly bar's open and high match this month's daily bars. A helper
 * checks that the last bar's high and low bracket its open and close.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.resources.ViewIds;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import quoteserver.QuoteServer;

/** The monthly chart's history, which crosses 1 January 2024, comes back from the chart cache in date order (a known point of the README). */
@RunWith(RobolectricTestRunner.class)
public class MonthlyChartOrderTest {

	@Test
	public void monthlyBarsAcross2024AreInDateOrder() throws Exception {
		// Frames run only as waitFor advances the main looper's clock.
		ShadowChoreographer.setPaused(true);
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
			PortfolioManager.portfolios.get(0).addItem("2330:TW");
			PortfolioManager.setCurrentSymbol("2330:TW");
			Intent intent = new Intent(context, FragmentTabActivity.class).putExtra("Location", "1:0");
			Activity screen = Robolectric.buildActivity(FragmentTabActivity.class, intent).setup().get();
			assertTrue(waitFor(() -> TechnicalChartFragment.bars.size() >= 500));
			// Today's daily bar is checked before the period changes.
			assertTodaysBarSpansItsPrices(TechnicalChartFragment.bars);
			// A copy is taken because the same static field is read for the monthly bars below.
			List<Candle> daily = new ArrayList<>(TechnicalChartFragment.bars);

			MainPages.click(screen.findViewById(ViewIds.monthchart)); // the stock screen's sub-tab
			// The period changes on the tap itself, before any monthly bars arrive.
			assertEquals(Period.MONTHLY, TechnicalChartFragment.currentPeriod);
			assertTrue(waitFor(() -> TechnicalChartFragment.bars.size() >= 60));
			List<Candle> monthly = TechnicalChartFragment.bars;
			// packed dates: (year - 1960) << 9 | month << 5 | day; 2024 and later fill bit 15
			assertTrue((monthly.get(0).getDate() & 0xFFFF) < (64 << 9));
			assertTrue((monthly.get(monthly.size() - 1).getDate() & 0xFFFF) >= (64 << 9));
			// Strict comparison makes a duplicated month fail as well as a backward step, and the
			// message names the failing bar.
			for (int i = 1; i < monthly.size(); i++)
				assertTrue("bar " + i, (monthly.get(i - 1).getDate() & 0xFFFF) < (monthly.get(i).getDate() & 0xFFFF));
			assertTodaysBarSpansItsPrices(monthly);
			// this month's bar merges the month's days (packed dates read unsigned): the first day's open, the highest high
			int monthStart = (daily.get(daily.size() - 1).getDate() & 0xFFE0) | 1;
			// days is never empty: the last daily bar itself passes the filter, so the get() calls
			// below have an element.
			List<Candle> days = daily.stream().filter(d -> (d.getDate() & 0xFFFF) >= monthStart).toList();
			// With daily bars in ascending date order, days.get(0) is the month's first trading
			// day; a delta of 0 requires an exact match.
			assertEquals(days.get(0).getOpen(), monthly.get(monthly.size() - 1).getOpen(), 0);
			assertEquals(days.stream().map(Candle::getHigh).max(Float::compare).get(), monthly.get(monthly.size() - 1).getHigh(), 0);
		} finally {
			Client.logout();
			server.close();
		}
	}

	/** The last bar (today's, or this month's) from the day's quote: its high is the highest and its low the lowest price. */
	private static void assertTodaysBarSpansItsPrices(List<Candle> bars) {
		// Callers pass only lists already waited up to at least 60 bars; an empty list would throw
		// here.
		Candle last = bars.get(bars.size() - 1);
		assertTrue(last.getHigh() >= Math.max(last.getOpen(), last.getClose()) && last.getLow() <= Math.min(last.getOpen(), last.getClose()));
	}

	/**
	 * Up to 300 rounds: each advances the looper's clock by 100 ms, checks the condition, then
	 * sleeps 100 ms so server replies can arrive.
	 */
	private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.getAsBoolean())
				return true;
			Thread.sleep(100);
		}
		return false;
	}
}
