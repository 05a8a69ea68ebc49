package com.quadetec.android.quadetec.data.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.equationscreener.AlertStore;
import com.quadetec.android.quadetec.data.equationscreener.FunctionType;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.technicalanalysis.TechnicalChartFragment;
import com.quadetec.android.resources.ViewIds;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** The trend edition's start schedules the daily trend scan at 16:00; its alarm stops at the strategy-alert check for an unpaid user; the home's DIY trend, the first chart after the login, shows GOOG's bars. */
@RunWith(RobolectricTestRunner.class)
public class DailyTrendScanTest {

	@Test
	public void theStartSchedulesTheDailyScanWhichStopsAtThePaidCheck() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			Quadetec.setProduct("TREND_TRADER_US");
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port)
					.putString("auth_url", "http://127.0.0.1:" + server.port + "/auth2/token").commit();
			AppPreferences.getInstance(context).setNeedToRegister(false);
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Activity home = Robolectric.buildActivity(Quadetec.class).setup().get();
			assertTrue(waitFor(Client::isLoggedIn));

			// the launcher's start set a daily alarm for AlarmReceiver, first at the next 16:00
			ScheduledAlarm alarm = null;
			for (ScheduledAlarm a : shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms())
				if (AlarmReceiver.class.getName().equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName()))
					alarm = a;
			assertNotNull(alarm);
			assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
			Calendar first = Calendar.getInstance();
			first.setTimeInMillis(alarm.getTriggerAtMs());
			assertEquals(16, first.get(Calendar.HOUR_OF_DAY));
			assertEquals(0, first.get(Calendar.MINUTE));
			assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());

			// with a long-side trend alert on TSMC (as the action plan stores it) the alarm goes off: the demo user's
			// account has no strategy alerts (the stand-in answers unpaid), so the receiver's check says no and no scan starts
			AlertStore.setAlertType("2330:TW", FunctionType.TREN, 1);
			Intent fired = shadowOf(alarm.operation).getSavedIntent();
			new AlarmReceiver().onReceive(context, fired);
			assertFalse(Client.getAccountManager().getAuthInfo().getAuthority().isStrategyAlert());
			ShadowLooper.idleMainLooper();
			Thread.sleep(500);
			assertNull(TrendScanner.checker);

			// the home's DIY trend cell, the first chart since the login: GOOG's (the current symbol from the start, the
			// first watch-list row, so far neither watched nor quoted: no bars were asked for) daily, weekly and monthly bars
			assertTrue(waitFor(() -> CommodityData.securitiesStore.contains("GOOG:US")));
			Intent diyStart = MainPages.reach(home, MenuFunction.Trend_DIY);
			ShadowChoreographer.setPaused(true); // the chart asks for a layout from its onLayout: frames run as the test moves the clock
			Activity diy = Robolectric.buildActivity(FragmentTabActivity.class, diyStart).setup().get();
			assertTrue(waitFor(() -> TechnicalChartFragment.bars.size() >= 500));
			MainPages.click(diy.findViewById(ViewIds.weekchart_trend_line));
			assertTrue(waitFor(() -> TechnicalChartFragment.bars.size() >= 200 && TechnicalChartFragment.bars.size() < 300));
			MainPages.click(diy.findViewById(ViewIds.monthchart_trend_line));
			assertTrue(waitFor(() -> TechnicalChartFragment.bars.size() >= 100 && TechnicalChartFragment.bars.size() < 150));
		} finally {
			ShadowChoreographer.setPaused(false);
			Client.logout();
			server.close();
			Quadetec.setProduct("Q98_K_TW");
		}
	}

	private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the clock moves on: the chart refreshes on its frames (the choreographer paused)
			if (condition.getAsBoolean())
				return true;
			Thread.sleep(100);
		}
		return false;
	}
}
