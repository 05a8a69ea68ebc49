package com.quadetec.android.quadetec.data.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** During trading hours the login alarm the start sets (LoginReceiver, daily at 08:30) logs a dropped session in again. */
@RunWith(RobolectricTestRunner.class)
public class LoginReceiverTest {

	@Test
	public void theLoginAlarmReconnectsDuringTradingHours() throws Exception {
		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(zoneWhereItIs(10)); // 10:00 on the device: within trading hours
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			Quadetec.startUpdateThread(context);
			AppPreferences.getInstance(context).setNeedToRegister(false);
			AppPreferences.getInstance(context).setConnectionState(0); // direct connection, as a sign-in leaves it (LoginSession)
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Robolectric.buildActivity(Quadetec.class).setup();
			assertTrue(waitFor(Client::isLoggedIn));
			int sessions = QuoteServer.sessionsOpened;
			Client.logout(); // the session is gone; nothing reconnects by itself
			Thread.sleep(1000);
			assertFalse(Client.isLoggedIn());

			// the login alarm the start set, daily at the open of trading hours, goes off
			ShadowAlarmManager.ScheduledAlarm alarm = alarmFor(context, LoginReceiver.class);
			assertEquals(8 * 60 + 30, minuteOfDay(alarm.triggerAtTime));
			assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
			fire(context, alarm);
			assertTrue(waitFor(() -> Client.isLoggedIn() && QuoteServer.sessionsOpened > sessions));
		} finally {
			Client.logout();
			server.close();
			TimeZone.setDefault(zone);
		}
	}

	/** The alarm the app set whose broadcast names the receiver. */
	public static ShadowAlarmManager.ScheduledAlarm alarmFor(Context context, Class<?> receiver) {
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms())
			if (alarm.operation != null && receiver.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName()))
				return alarm;
		throw new AssertionError("no alarm for " + receiver.getSimpleName());
	}

	/** Hands the alarm's broadcast to each receiver the manifest declares for it, as the system does. */
	public static void fire(Context context, ShadowAlarmManager.ScheduledAlarm alarm) throws Exception {
		Intent intent = shadowOf(alarm.operation).getSavedIntent();
		for (ResolveInfo info : context.getPackageManager().queryBroadcastReceivers(intent, 0))
			((BroadcastReceiver) Class.forName(info.activityInfo.name).getDeclaredConstructor().newInstance()).onReceive(context, intent);
	}

	/** The local minute of the day of a time. */
	public static int minuteOfDay(long millis) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);
		return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
	}

	/** A zone whose local time now is the given hour. */
	public static TimeZone zoneWhereItIs(int hour) {
		long day = 24 * 60, now = System.currentTimeMillis() / 60_000 % day;
		long offset = ((hour * 60 - now) % day + day + day / 2) % day - day / 2; // minutes, within +-12 h
		return TimeZone.getTimeZone(String.format("GMT%c%02d:%02d", offset < 0 ? '-' : '+', Math.abs(offset) / 60, Math.abs(offset) % 60));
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
