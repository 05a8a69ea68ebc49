package com.quadetec.android.quadetec.data.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;

import java.time.Duration;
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

/** After trading hours, with no screen in front, the keep-alive alarm the start sets (KeepAliveReceiver, every 15 minutes) ends the session a minute later. */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveReceiverTest {

	@Test
	public void theKeepAliveAlarmLogsOutAfterTradingHours() throws Exception {
		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(LoginReceiverTest.zoneWhereItIs(20)); // 20:00 on the device: the market is closed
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
			Robolectric.buildActivity(Quadetec.class).setup().pause().stop(); // the app goes to the background
			assertTrue(waitFor(Client::isLoggedIn));

			// the keep-alive alarm the start set, every 15 minutes, goes off
			ShadowAlarmManager.ScheduledAlarm alarm = LoginReceiverTest.alarmFor(context, KeepAliveReceiver.class);
			assertEquals(AlarmManager.INTERVAL_FIFTEEN_MINUTES, alarm.interval);
			LoginReceiverTest.fire(context, alarm);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
			assertTrue(Client.isLoggedIn()); // still within the minute's grace
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
			assertFalse(Client.isLoggedIn());
			assertFalse(Client.isConnected());
		} finally {
			Client.logout();
			server.close();
			TimeZone.setDefault(zone);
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
