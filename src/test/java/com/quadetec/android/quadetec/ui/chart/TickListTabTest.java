package com.quadetec.android.quadetec.ui.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.resources.ViewIds;

import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** On the realtime tab, "detail" lists the stand-in's trades and "price" shows their volume by price. */
@RunWith(RobolectricTestRunner.class)
public class TickListTabTest {

	@Test
	public void detailAndPriceButtonsOpenTickListAndVolumeByPrice() throws Exception {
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

			// TSMC is in the watch list; its row opens the stock tabs on the realtime page ("0:0")
			PortfolioManager.portfolios.get(0).addItem("2330:TW");
			PortfolioManager.setCurrentSymbol("2330:TW");
			Intent intent = new Intent(context, FragmentTabActivity.class).putExtra("Location", "0:0");
			Activity screen = Robolectric.buildActivity(FragmentTabActivity.class, intent).setup().get();
			// the day's trades arrive: the stand-in's morning (90, by the tick query) and the live ones
			StockRecord tsmc = PortfolioManager.symbolCache.get("2330:TW").quoteHolder;
			assertTrue(waitFor(() -> tsmc.getItemsSynced().size() > 92));

			MainPages.click(screen.findViewById(ViewIds.detail));
			ShadowLooper.idleMainLooper();
			Fragment shown = screen.getFragmentManager().findFragmentById(ViewIds.fragment_content);
			assertTrue(shown instanceof RealtimeListFragment);
			assertTrue(shown.isVisible());
			// one row a trade
			ListView list = (ListView) shown.getView().findViewById(ViewIds.realtimelist_ListView01);
			int listed = list.getAdapter().getCount();
			assertTrue(listed > 92);
			// the rows at the day's top and bottom prices (of all listed trades) show their price on the high and low colours; checked two
			// live trades on, so that a day's summary (sent each second) has come after the morning's trades, which move the record's range too
			assertTrue(waitFor(() -> list.getAdapter().getCount() > listed + 1));
			assertTrue("high " + tsmc.getHigh() + ", low " + tsmc.getLow(), waitFor(() -> rangeColoured(list)));

			MainPages.click(screen.findViewById(ViewIds.price));
			ShadowLooper.idleMainLooper();
			shown = screen.getFragmentManager().findFragmentById(ViewIds.fragment_content);
			assertTrue(shown instanceof RealtimeCountFragment);
			assertTrue(shown.isVisible());
			assertTrue(shown.getView().findViewById(ViewIds.realtimecount_distribute) instanceof Trade_distribute);
			// the day's volume by price: levels around the reference price 585 holding the morning's volume (90 trades of 500 to 2000)
			assertTrue(RealtimeCountFragment.priceLevels.size() > 3);
			double sum = 0;
			for (Object level : RealtimeCountFragment.priceLevels) {
				assertTrue(Math.abs(((Accumulator) level).getBase() - 585) < 50);
				sum += ((Accumulator) level).getTotal();
			}
			assertTrue(sum >= 90 * 500);
			// they hold the day's volume the quote shows (StockRecord.getVolumeTotal: set by each trade and by the day's summary each
			// second): every volume shown while two more live trades come is, once the levels are rebuilt (on each quote), their sum
			Set<Long> volumes = new HashSet<>(), summed = new HashSet<>();
			int traded = tsmc.getItemsSynced().size();
			assertTrue(waitFor(() -> {
				volumes.add((long) tsmc.getVolumeTotal());
				summed.add(levelsSum());
				return tsmc.getItemsSynced().size() > traded + 1;
			}));
			assertTrue(volumes + " shown, levels " + summed, waitFor(() -> {
				summed.add(levelsSum());
				return summed.containsAll(volumes);
			}));
			assertEquals("2330:TW", PortfolioManager.getCurrentSymbol());

			// back to the intraday chart from the price page: by its sub-tab (trend), and by the realtime group tab
			MainPages.click(screen.findViewById(ViewIds.tred));
			ShadowLooper.idleMainLooper();
			assertTrue(visible(screen) instanceof RealtimeChartFragment);
			MainPages.click(screen.findViewById(ViewIds.price));
			ShadowLooper.idleMainLooper();
			assertTrue(visible(screen) instanceof RealtimeCountFragment);
			MainPages.click(screen.findViewById(ViewIds.immediate));
			ShadowLooper.idleMainLooper();
			assertTrue(visible(screen) instanceof RealtimeChartFragment);
			// and the chart's own options keep it on screen (AVL: the average line)
			MainPages.click(screen.findViewById(ViewIds.AVL));
			ShadowLooper.idleMainLooper();
			assertTrue(visible(screen) instanceof RealtimeChartFragment);
		} finally {
			Client.logout();
			server.close();
		}
	}

	/** The one page shown in the stock tabs' content. */
	private static Fragment visible(Activity screen) {
		Fragment shown = null;
		for (Fragment page : screen.getFragmentManager().getFragments())
			if (page.getId() == ViewIds.fragment_content && page.isVisible()) {
				assertNull("two pages shown: " + shown + ", " + page, shown);
				shown = page;
			}
		return shown;
	}

	/** The volume the price page's levels hold. */
	private static long levelsSum() {
		double sum = 0;
		for (Object level : RealtimeCountFragment.priceLevels)
			sum += ((Accumulator) level).getTotal();
		return (long) sum;
	}

	/** Whether every row at the listed trades' top price has its price (TextView04) on highColor, and at their bottom on lowColor. */
	private static boolean rangeColoured(ListView list) {
		int n = list.getAdapter().getCount();
		double[] prices = new double[n];
		int[] colours = new int[n];
		double top = 0, bottom = Double.MAX_VALUE;
		for (int i = 0; i < n; i++) {
			TextView price = list.getAdapter().getView(i, null, list).findViewById(ViewIds.realtimelist_TextView04);
			prices[i] = Double.parseDouble(price.getText().toString().replace(",", ""));
			colours[i] = price.getBackground() instanceof ColorDrawable ? ((ColorDrawable) price.getBackground()).getColor() : 0;
			top = Math.max(top, prices[i]);
			bottom = Math.min(bottom, prices[i]);
		}
		for (int i = 0; i < n; i++)
			if (prices[i] == top && colours[i] != ColorPalette.highColor || prices[i] == bottom && colours[i] != ColorPalette.lowColor)
				return false;
		return n > 0 && top > bottom;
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
