/*
 * Logs in to a local QuoteServer, opens the intraday page for 2330:TW, and waits until
 * TaDataLoader caches four indicator values under that symbol. These are an eight-day high, an
 * eight-day low, and K and D values. The test then opens the technical chart page ("1:0") and
 * waits for its bars. It checks that the cached high and low equal the highest high and lowest low
 * of the last eight bars dated before today. Both checks share one login and one server, and the
 * finally block ends both.
 */
package com.quadetec.android.quadetec.ui.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.ta.TaDataLoader;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.technicalanalysis.TechnicalChartFragment;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** The intraday chart asks query/tadata for the symbol's daily KD levels and keeps the stand-in's values for the info panel. */
@RunWith(RobolectricTestRunner.class)
public class TaDataTest {

	@Test
	public void intradayChartLoadsTheDailyKdLevels() throws Exception {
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

			// TSMC's watch-list row opens the stock tabs on the intraday page ("0:0")
			PortfolioManager.portfolios.get(0).addItem("2330:TW");
			PortfolioManager.setCurrentSymbol("2330:TW");
			Intent intent = new Intent(context, FragmentTabActivity.class).putExtra("Location", "0:0");
			Robolectric.buildActivity(FragmentTabActivity.class, intent).setup();

			// the four indicators of the stand-in's daily bars, keyed by the symbol
			assertTrue(waitFor(() -> TaDataLoader.cache.get("2330:TW") != null));
			Map values = (Map) TaDataLoader.cache.get("2330:TW");
			// Each value is cast to Float and unboxed, so a missing key throws here instead of
			// failing an assertion.
			float high = (Float) values.get("MAX8(D1HIGH)"), low = (Float) values.get("MIN8(D1LOW)");
			float k = (Float) values.get("D1KD_K9"), d = (Float) values.get("D1KD_D9");
			// The message shows both values when the order check fails.
			assertTrue(high + " / " + low, high > low && low > 0);
			// The midpoint must be 585 give or take 20 percent, so anywhere from 468 to 702.
			assertEquals(585, (high + low) / 2, 585 * 0.2);
			// K and D must each lie strictly between 0 and 100 and must differ.
			assertTrue(k + " / " + d, k > 0 && k < 100 && d > 0 && d < 100 && k != d);

			// the technical chart's last eight days before today span the same range
			Robolectric.buildActivity(FragmentTabActivity.class, new Intent(context, FragmentTabActivity.class).putExtra("Location", "1:0")).setup();
			// At least 500 bars must arrive before the eight-day window is taken.
			assertTrue(waitFor(() -> TechnicalChartFragment.bars.size() >= 500));
			Calendar now = Calendar.getInstance();
			// Packs today for comparison with the low 16 bits of each bar's date. Years since 1960
			// go from bit 9 up, the month (1 to 12) in bits 5 to 8, and the day in bits 0 to 4.
			// For example, month 3, day 7 gives 3<<5|7 = 103 in the low nine bits.
			int today = (now.get(Calendar.YEAR) - 1960) << 9 | (now.get(Calendar.MONTH) + 1) << 5 | now.get(Calendar.DATE);
			// The strict < leaves out any bar dated today.
			List<Candle> days = TechnicalChartFragment.bars.stream().filter(b -> (b.getDate() & 0xFFFF) < today).collect(Collectors.toList());
			List<Candle> last8 = days.subList(days.size() - 8, days.size());
			// The tolerance of 0.011 lets the cached values and the bar values differ by about one
			// hundredth.
			assertEquals(high, last8.stream().map(Candle::getHigh).max(Float::compare).get(), 0.011);
			assertEquals(low, last8.stream().map(Candle::getLow).min(Float::compare).get(), 0.011);
		} finally {
			// Runs even when an assertion fails, so the session ends and the server is closed
			// before the next test.
			Client.logout();
			server.close();
		}
	}

	/**
	 * Polls up to 300 times, 100 ms apart, idling the main looper before each check. It returns
	 * false after about 30 seconds.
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
