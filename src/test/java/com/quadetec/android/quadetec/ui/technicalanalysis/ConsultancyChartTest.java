package com.quadetec.android.quadetec.ui.technicalanalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.quadetec.ui.fragment.ConsultancyTabActivity;
import com.quadetec.android.resources.ViewIds;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import quoteserver.QuoteServer;

/** The consultancy menu opens TSMC's consultancy chart with the stand-in's daily bars and its sub-charts computed from them. */
@RunWith(RobolectricTestRunner.class)
public class ConsultancyChartTest {

	@Test
	public void consultancyChartShowsTheDailyBars() throws Exception {
		ShadowChoreographer.setPaused(true);
		Context context = RuntimeEnvironment.getApplication();
		Quadetec.startUpdateThread(context);
		QuoteServer server = QuoteServer.start(0);
		try {
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			AppPreferences.getInstance(context).setNeedToRegister(false);
			// the Taiwan chart-pattern tips edition: its free page lists the consultancy entry; it logs in with the account
			// built into the code, no password saved (as PatternTipsTest)
			Quadetec.setProduct("PATTERN_TIPS_TW");
			Activity home = Robolectric.buildActivity(Quadetec.class).setup().get();
			assertTrue(waitFor(() -> Client.isLoggedIn() && CommodityData.securitiesStore.contains("2330:TW")));
			// TSMC is not in the watch list: the chart it shows has it quoted

			// the consultancy entry opens the consultancy tabs on TSMC's chart ("1:0")
			Activity tabs = Robolectric.buildActivity(ConsultancyTabActivity.class, MainPages.reach(home, MenuFunction.Consultancy_1)).setup().get(); // two pages on, the free page: its consultancy cell
			assertTrue(tabs.findViewById(ViewIds.mainChart) instanceof ConsultancyMainContentChart);
			assertEquals(Period.DAILY, ConsultancyChartFragment.period);

			// a full page of the stand-in's daily bars, the last stored day closing at TSMC's reference price 585
			assertTrue(waitFor(() -> ConsultancyChartFragment.barList.size() >= 500));
			List<Candle> daily = ConsultancyChartFragment.barList;
			assertEquals(585.0, daily.get(daily.size() - 1).getClose(), 50);
			assertTrue(daily.get(0).getDate() < daily.get(daily.size() - 1).getDate());
			// both sub-charts took the bars for their indicators
			assertTrue(waitFor(() -> ConsultancyChartFragment.subChart1.barCount == daily.size()
					&& ConsultancyChartFragment.subChart2.barCount == daily.size()));
			// a tap on the chart shows the cross line at the tapped bar
			View content = tabs.findViewById(ViewIds.scrollContent);
			float x = ConsultancyChartFragment.scrollView.getScrollX() + ConsultancyChartFragment.chartFrame.getWidth() / 2f;
			content.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 20, 0));
			content.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 20, 0));
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(View.VISIBLE, tabs.findViewById(ViewIds.crossLine).getVisibility());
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
