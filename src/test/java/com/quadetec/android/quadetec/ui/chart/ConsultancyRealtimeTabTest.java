package com.quadetec.android.quadetec.ui.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.quadetec.ui.fragment.ConsultancyTabActivity;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.resources.ViewIds;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import quoteserver.QuoteServer;

/** The consultancy's "immediate" tab draws TSMC's minute line from the stand-in's trades; in Q98_FS its today-index cell opens the Taiex's chart, kept in the device's data folder. */
@RunWith(RobolectricTestRunner.class)
public class ConsultancyRealtimeTabTest {

	@Test
	public void immediateTabDrawsTheMinuteLine() throws Exception {
		ShadowChoreographer.setPaused(true);
		Context context = RuntimeEnvironment.getApplication();
		Quadetec.startUpdateThread(context);
		QuoteServer server = QuoteServer.start(0);
		try {
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			AppPreferences.getInstance(context).setNeedToRegister(false);
			// Q98_FS keeps its symbol databases in its device's data folder (Quadetec.isQ98sWallpaper), which its device
			// has (here made, empty); logged in with its device id, the consultancy page's today-index cell opens the
			// Taiex's chart there
			File folder = new File("/data/quadetec");
			assertTrue(folder.mkdirs() || folder.isDirectory());
			for (File f : folder.listFiles())
				f.delete();
			Quadetec.setProduct("Q98_FS");
			Activity fs = Robolectric.buildActivity(Quadetec.class).setup().get();
			assertTrue(waitFor(() -> Client.isLoggedIn() && CommodityData.securitiesStore.contains("^tse01:TW")));
			Robolectric.buildActivity(FragmentTabActivity.class, MainPages.reach(fs, MenuFunction.Consultancy_today_index)).setup(); // to the consultancy page (the last): its today-index cell
			assertTrue(waitFor(() -> new File("/data/quadetec/^tse01:TW.db").exists()));
			Client.logout();
			// the Taiwan chart-pattern tips edition: its free page lists the consultancy entry; it logs in with the account
			// built into the code, no password saved (as ConsultancyChartTest)
			Quadetec.setProduct("PATTERN_TIPS_TW");
			Activity home = Robolectric.buildActivity(Quadetec.class).setup().get();
			assertTrue(waitFor(() -> Client.isLoggedIn() && CommodityData.securitiesStore.contains("2330:TW")));
			PortfolioManager.portfolios.get(0).addItem("2330:TW");
			// the chart screens ask for the day's trades up to the quote's latest serial, which the app learns from the
			// stock's first pushed trade; asked before that, the query is empty and marked sent, and is not asked again
			assertTrue(waitFor(() -> PortfolioManager.symbolCache.get("2330:TW") != null
					&& PortfolioManager.symbolCache.get("2330:TW").quoteHolder.getCount() > 0));

			// menu -> consultancy (TSMC), then the "immediate" tab
			Activity tabs = Robolectric.buildActivity(ConsultancyTabActivity.class, MainPages.reach(home, MenuFunction.Consultancy_1)).setup().get(); // two pages on, the free page: its consultancy cell
			// the screen opens on the chart, whose resize (posted at resume) reads the chart's width: the tab is tapped
			// once the screen is drawn, as a user would, not before the chart it hides was ever laid out
			View chart = tabs.findViewById(ViewIds.mainChart);
			assertTrue(waitFor(chart::isLaidOut));
			MainPages.click(tabs.findViewById(ViewIds.immediate));
			tabs.getFragmentManager().executePendingTransactions();
			shadowOf(Looper.getMainLooper()).idle();

			// the intraday chart of 2330 on this screen, with the stand-in's trades, drawn as a minute line
			assertTrue(tabs.getFragmentManager().getFragments().stream().anyMatch(f -> f instanceof RealtimeChartFragment && !f.isHidden()));
			ChartData data = RealtimeChartFragment.chartView.primaryData;
			assertEquals("2330:TW", data.getStockCode());
			assertTrue(waitFor(() -> data.dataSet.getItemsSynced().size() > 92));
			RealtimeChartFragment.chartView.draw(new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888)));
			assertTrue(data.priceMap.size() > 10);
		} finally {
			Client.logout();
			server.close();
			Quadetec.setProduct("Q98_K_TW");
		}
	}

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
