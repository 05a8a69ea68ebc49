package com.quadetec.android.quadetec.data.equationscreener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;

import java.util.Calendar;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** The K edition's start schedules the daily candlestick-pattern alert at 16:00; its alarm stops at the DIY-pattern check for an unpaid user. */
@RunWith(RobolectricTestRunner.class)
public class DailyCandlestickAlertTest {

	@Test
	public void theStartSchedulesTheDailyPatternAlertWhichStopsAtThePaidCheck() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			Quadetec.setProduct("Q98_K_US"); // a K edition whose login asks the stand-in's auth for the account's rights
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port)
					.putString("auth_url", "http://127.0.0.1:" + server.port + "/auth2/token").commit();
			AppPreferences.getInstance(context).setNeedToRegister(false);
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Robolectric.buildActivity(Quadetec.class).setup();
			assertTrue(waitFor(Client::isLoggedIn));

			// the launcher's start set a daily alarm for CandlestickAlertReciver, first at the next 16:00
			ScheduledAlarm alarm = null;
			for (ScheduledAlarm a : shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms())
				if (CandlestickAlertReciver.class.getName().equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName()))
					alarm = a;
			assertNotNull(alarm);
			assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
			Calendar first = Calendar.getInstance();
			first.setTimeInMillis(alarm.getTriggerAtMs());
			assertEquals(16, first.get(Calendar.HOUR_OF_DAY));
			assertEquals(0, first.get(Calendar.MINUTE));
			assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());

			// with a pattern alert on TSMC (as the action plan stores it) the alarm goes off: the stand-in's free account
			// has no DIY patterns, so the receiver's check says no and no pattern matching starts
			AlertStore.setAlertType("2330:TW", FunctionType.PATTERN, 1);
			new CandlestickAlertReciver().onReceive(context, shadowOf(alarm.operation).getSavedIntent());
			assertFalse(Client.getAccountManager().getAuthInfo().getAuthority().isDiyPattern());
			ShadowLooper.idleMainLooper();
			Thread.sleep(500);
			assertNull(CandlestickAlertManager.notifier);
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
