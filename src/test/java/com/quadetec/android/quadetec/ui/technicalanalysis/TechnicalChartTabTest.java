package com.quadetec.android.quadetec.ui.technicalanalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.equationscreener.SubchartDao;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.resources.ViewIds;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** The technical chart tab shows the stand-in's daily bars, then weekly bars, and a sub-chart switched to MACD; a daily sub-chart picked before the tabs close, the weekly chart of the stock opened next shows its own; a formula group's chart button in My indicators opens the chart with that formula on sub-chart 1. */
@RunWith(RobolectricTestRunner.class)
public class TechnicalChartTabTest {

	@Test
	public void technicalTabShowsDailyChartWithItsSubIndicators() throws Exception {
		// the chart sets its value labels in onLayout, which asks for the next frame's layout: frames run as the test moves the clock
		ShadowChoreographer.setPaused(true);
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			AppPreferences.getInstance(context).setNeedToRegister(false); // a returning user: the start shows the main screen
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Activity home = Robolectric.buildActivity(Quadetec.class).setup().get();
			assertTrue(waitFor(() -> Client.isLoggedIn() && CommodityData.securitiesStore.contains("2330:TW")));

			// TSMC is in the watch list; its row opens the stock tabs on the technical chart ("1:0", OpenStockClickListener)
			PortfolioManager.portfolios.get(0).addItem("2330:TW");
			PortfolioManager.setCurrentSymbol("2330:TW");
			Intent intent = new Intent(context, FragmentTabActivity.class).putExtra("Location", "1:0");
			ActivityController<FragmentTabActivity> tabs = Robolectric.buildActivity(FragmentTabActivity.class, intent).setup();
			Activity screen = tabs.get();
			ShadowLooper.idleMainLooper();

			assertEquals(Period.DAILY, TechnicalChartFragment.currentPeriod);
			assertTrue(screen.findViewById(ViewIds.mainChart) instanceof MainContentChart);
			// default sub-charts of the daily chart: volume, RSI and KD
			assertEquals("VOL", ((TextView) screen.findViewById(ViewIds.subValue1_name)).getText().toString());
			assertEquals("RSI", ((TextView) screen.findViewById(ViewIds.subValue2_name)).getText().toString());
			assertEquals("KD", ((TextView) screen.findViewById(ViewIds.subValue0_name)).getText().toString());

			// the stand-in's daily bars arrive: a full page, the last stored day closing at the reference price 585
			assertTrue(waitFor(() -> TechnicalChartFragment.bars.size() >= 500));
			List<Candle> daily = TechnicalChartFragment.bars;
			assertEquals(585.0, daily.get(daily.size() - 1).getClose(), 50);
			assertTrue(daily.stream().anyMatch(b -> Math.abs(b.getClose() - 585) < 0.01));
			assertTrue(daily.get(0).getDate() < daily.get(daily.size() - 1).getDate());

			// weekly (the stock screen's sub-tab): one bar a week, so about a fifth as many bars
			MainPages.click(screen.findViewById(ViewIds.weekchart));
			assertEquals(Period.WEEKLY, TechnicalChartFragment.currentPeriod);
			assertTrue(waitFor(() -> TechnicalChartFragment.bars.size() >= 200 && TechnicalChartFragment.bars.size() < 300));

			// 5-minute chart (the minute sub-tab's first row): the last ten bars of the stand-in's last day; picked again,
			// the update brings the whole day and the cache keeps its newest ten (it deleted the whole day)
			java.time.LocalDate day = java.time.LocalDate.now(); // packed as (year - 1960) << 9 | month << 5 | day; today's bars are the live ones
			int today = (day.getYear() - 1960) << 9 | day.getMonthValue() << 5 | day.getDayOfMonth();
			for (int pick = 0; pick < 2; pick++) {
				MainPages.click(screen.findViewById(ViewIds.cutchart));
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				MainPages.clickItem(ShadowAlertDialog.getLatestAlertDialog().getListView(), 0);
				assertEquals(Period.MINUTE_5, TechnicalChartFragment.currentPeriod);
				for (int i = 0; i < 20; i++) { // the reply arrives
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
					Thread.sleep(100);
				}
				assertEquals("pick " + pick, 10, TechnicalChartFragment.bars.stream().filter(b -> (b.getDate() & 0xFFFF) != today).count());
				assertEquals(765, TechnicalChartFragment.bars.stream().filter(b -> (b.getDate() & 0xFFFF) != today).mapToInt(Candle::getIndex).min().getAsInt()); // 12:45, ten bars before 13:30
			}
			MainPages.click(screen.findViewById(ViewIds.weekchart));
			assertTrue(waitFor(() -> TechnicalChartFragment.bars.size() >= 200 && TechnicalChartFragment.bars.size() < 300));

			// the user picks MACD (technical group, fourth row) for the second sub-chart in place of RSI
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays out what the last tap showed (the choreographer is paused)
			reveal(screen.findViewById(ViewIds.subValueView2)); // the chart scrolled down to it
			MainPages.click(screen.findViewById(ViewIds.subValueView2));
			ExpandableListView picker = (ExpandableListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
			picker.expandGroup(0);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays out what the last tap showed (the choreographer is paused)
			MainPages.clickItem(picker, 4);
			assertEquals("MACD", ((TextView) screen.findViewById(ViewIds.subValue2_name)).getText().toString());
			assertEquals(IndicatorType2.MACD, ((SubChart) screen.findViewById(ViewIds.subChart2)).getIndicatorType());

			// back on the daily chart the user picks BIAS (technical group, fifth row) for the first sub-chart and closes the tabs
			MainPages.click(screen.findViewById(ViewIds.daychart));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays out what the last tap showed (the choreographer is paused)
			reveal(screen.findViewById(ViewIds.subValueView1)); // the chart scrolled down to it
			MainPages.click(screen.findViewById(ViewIds.subValueView1));
			picker = (ExpandableListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
			picker.expandGroup(0);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays out what the last tap showed (the choreographer is paused)
			MainPages.clickItem(picker, 5);
			assertEquals("BIAS", ((TextView) screen.findViewById(ViewIds.subValue1_name)).getText().toString());
			tabs.pause().stop().destroy();

			// Hon Hai's tabs open on the daily chart with BIAS first; its weekly chart restores the weekly sub-charts, volume
			// first, and lays them out on their own values (it threw in VolumeBarRenderer.updateLabels on BIAS's)
			PortfolioManager.portfolios.get(0).addItem("2317:TW");
			PortfolioManager.setCurrentSymbol("2317:TW");
			Activity next = Robolectric.buildActivity(FragmentTabActivity.class, intent).setup().get();
			assertEquals("BIAS", ((TextView) next.findViewById(ViewIds.subValue1_name)).getText().toString());
			assertTrue(waitFor(() -> TechnicalChartFragment.bars.size() >= 500));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays out what the last tap showed (the choreographer is paused)
			MainPages.click(next.findViewById(ViewIds.weekchart));
			assertTrue(waitFor(() -> TechnicalChartFragment.bars.size() >= 200 && TechnicalChartFragment.bars.size() < 300));
			assertEquals("VOL", ((TextView) next.findViewById(ViewIds.subValue1_name)).getText().toString());
			assertEquals("MACD", ((TextView) next.findViewById(ViewIds.subValue2_name)).getText().toString());

			// from the weekly chart to the menu's My indicators: the first formula group's chart button opens the
			// chart in multi-chart mode, on the daily chart with that group's formula (Format1, named as the group) on
			// sub-chart 1 (it threw StackOverflowError: the chart's indicator and sub-chart 1's each asked the other)
			SubChartFormatGroup list = Robolectric.buildActivity(SubChartFormatGroup.class, MainPages.reach(home, MenuFunction.MyIndicators)).setup().get(); // back on the main screen, a swipe to the stock page: its My indicators cell
			ListView groups = (ListView) list.findViewById(ViewIds.listView1);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays out the list (the choreographer is paused)
			MainPages.click(groups.getChildAt(0).findViewById(ViewIds.button4));
			Activity multi = Robolectric.buildActivity(FragmentTabActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
			assertTrue(waitFor(() -> TechnicalChartFragment.bars.size() >= 500));
			assertEquals(Period.DAILY, TechnicalChartFragment.currentPeriod);
			assertEquals(IndicatorType2.Format1, ((SubChart) multi.findViewById(ViewIds.subChart1)).getIndicatorType());
			assertEquals(SubchartDao.getGroupName(0), ((TextView) multi.findViewById(ViewIds.subValue1_name)).getText().toString());
			assertEquals("RSI", ((TextView) multi.findViewById(ViewIds.subValue2_name)).getText().toString());
		} finally {
			Client.logout();
			server.close();
		}
	}

	/** A user's swipe that scrolls the page to the view, then a frame. */
	static void reveal(View view) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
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
