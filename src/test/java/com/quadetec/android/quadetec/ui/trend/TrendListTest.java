package com.quadetec.android.quadetec.ui.trend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.equationscreener.eq_paser;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.stockmenuActivity;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.watchlist.PortfolioActivity;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.quadetec.ui.technicalanalysis.TechnicalChartFragment;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import quoteserver.QuoteServer;

/** Typical trend lines: a trend's stock list is screened on the quote server; the DIY trend opens on GOOG, and a watched stock's chart compares with the Dow. */
@RunWith(RobolectricTestRunner.class)
public class TrendListTest {

	@Test
	public void typedTrendListsTheServersHits() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			Quadetec.setProduct("TREND_TRADER_US"); // the edition whose main screen offers the typical trends (page 1)
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port)
					.putString("auth_url", "http://127.0.0.1:" + server.port + "/auth2/token").commit(); // its login (V2)
			AppPreferences.getInstance(context).setNeedToRegister(false); // a returning user: the start shows the main screen
			Client.resetToDefaultServer();
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Client.startConnect(true);
			assertTrue(waitFor(() -> Client.isLoggedIn() && Sector.sectorsById.containsKey(650)));

			Activity home = Robolectric.buildActivity(Quadetec.class).setup().get();
			// the title frame's service icon (ServiceFallbackClickListener) opens the service page's menu
			Intent service = MainPages.reach(home, Quadetec.isServiceMode() ? MenuFunction.Service : MenuFunction.Quadetec_Service_Page);
			assertEquals(stockmenuActivity.class.getName(), service.getComponent().getClassName());
			// the watch list (seeded with the edition's defaults), GOOG's row: its stock tabs, whose compare icon compares the
			// charts with the edition's index, the Dow; then Technology, GOOG's technical chart compared with it
			PortfolioActivity watch = Robolectric.buildActivity(PortfolioActivity.class, MainPages.reach(home, MenuFunction.Watch_list)).setup().get();
			MainPages.click(watch.findViewById(ViewIds.Portfolio_Button_Quote));
			ListView watched = (ListView) watch.findViewById(ViewIds.watchlist_1c1r_ListView);
			MainPages.clickItem(watched, PortfolioManager.portfolios.get(0).items.indexOf("GOOG:US"));
			ActivityController<FragmentTabActivity> tabs = Robolectric.buildActivity(FragmentTabActivity.class, shadowOf(watch).getNextStartedActivity()).setup();
			MainPages.click(tabs.get().findViewById(ViewIds.tred_compard));
			ShadowChoreographer.setPaused(true); // the technical chart lays out frame by frame: frames run as the clock moves
			MainPages.click(tabs.get().findViewById(ViewIds.technology)); // it threw: ^DJI:US was in no cache
			assertEquals("Dow Jones", ((TextView) tabs.get().findViewById(ViewIds.tv_mutledchartmsg)).getText().toString());
			TechnicalChartFragment ta = (TechnicalChartFragment) tabs.get().getFragmentManager().getFragments().stream().filter(f -> f instanceof TechnicalChartFragment).findFirst().get();
			assertTrue(waitFor(() -> !ta.getCompareBars().isEmpty())); // the compare line: the Dow's daily bars
			tabs.pause().stop().destroy();
			ShadowChoreographer.setPaused(false);
			// page 1's DIY trend cell opens GOOG's technical chart (trend lines), compared with the Dow (it threw: GOOG:US,
			// then ^DJI:US, were in no cache)
			Intent diyStart = MainPages.reach(home, MenuFunction.Trend_DIY);
			ShadowChoreographer.setPaused(true); // the chart asks for a layout from its onLayout: frames run as the test moves the clock
			ActivityController<FragmentTabActivity> diy = Robolectric.buildActivity(FragmentTabActivity.class, diyStart).setup();
			assertEquals("GOOG:US", PortfolioManager.getCurrentSymbol());
			assertEquals("Alphabet", ((TextView) diy.get().findViewById(ViewIds.stock_name)).getText().toString());
			assertEquals("Dow Jones", ((TextView) diy.get().findViewById(ViewIds.tv_mutledchartmsg)).getText().toString());
			diy.pause().stop().destroy();
			ShadowChoreographer.setPaused(false);
			TrendActivity trends = Robolectric.buildActivity(TrendActivity.class, MainPages.reach(home, MenuFunction.Trend_Typed)).setup().get(); // next: the trend page's typical trends cell
			GridView grid = (GridView) trends.findViewById(ViewIds.gridView1);
			assertEquals(6, grid.getAdapter().getCount()); // the long-side typical trends
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // laid out for the next tap
			MainPages.click(trends.findViewById(ViewIds.bt_zero)); // Short: the short-side ones (the grid was empty)
			assertEquals(6, grid.getAdapter().getCount());
			assertEquals(trends.getString(ResourceIds2.trend_short_0), ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(ViewIds.grid_label)).getText().toString());
			MainPages.click(trends.findViewById(ViewIds.bt_more)); // back to the long side

			int toasts = ShadowToast.shownToastCount(); // the charts above showed theirs
			MainPages.clickItem(grid, 0);
			TrendListActivity list = Robolectric.buildActivity(TrendListActivity.class, shadowOf(trends).getNextStartedActivity()).setup().get();
			// rising channel (support and resistance both steeper than 30 degrees, within 5 of each other): on the
			// server's 20-day lines (of the daily bars its chart is sent) only 0050
			assertTrue(waitFor(() -> ShadowToast.shownToastCount() > toasts));
			String notice = ((TextView) ShadowToast.getLatestToast().getView().findViewById(ViewIds.message)).getText().toString();
			assertEquals(eq_paser.getResultMessage(context, 1, false), notice);
			assertTrue(notice, notice.contains("1")); // the notice shows the count
			ListView rows = (ListView) list.findViewById(ViewIds.mlistview);
			assertEquals(1, rows.getAdapter().getCount());
			assertEquals("Taiwan 50 ETF", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(ViewIds.textView1)).getText().toString());

			// its row opens its chart in trend-line mode (the technical tab's sub-tab 1): the trend-line header and periods
			// stand in place of the header and the technical row, and the weekly period charts its weeks
			ShadowChoreographer.setPaused(true); // the chart lays out frame by frame (as the chart tests)
			MainPages.clickItem(rows, 0);
			Activity chart = Robolectric.buildActivity(FragmentTabActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
			assertEquals(View.VISIBLE, chart.findViewById(ViewIds.trend_line_layout).getVisibility());
			assertEquals(View.GONE, chart.findViewById(ViewIds.oringally_layout).getVisibility());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays out the row (the choreographer is paused)
			MainPages.click(chart.findViewById(ViewIds.weekchart_trend_line));
			assertEquals(Period.WEEKLY, TabFragment.chartPeriod);
		} finally {
			Client.logout();
			server.close();
			Quadetec.setProduct("Q98_K_TW");
		}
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
