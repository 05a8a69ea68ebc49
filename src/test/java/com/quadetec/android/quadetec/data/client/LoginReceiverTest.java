package com.quadetec.android.quadetec.data.client;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;

import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** Job 9 (issue 4): during trading hours the login alarm's broadcast (LoginReceiver) logs a dropped session in again. */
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

			new LoginReceiver().onReceive(context, new Intent(context, LoginReceiver.class));
			assertTrue(waitFor(() -> Client.isLoggedIn() && QuoteServer.sessionsOpened > sessions));
		} finally {
			Client.logout();
			server.close();
			TimeZone.setDefault(zone);
		}
	}

	/** A zone whose local time now is the given hour. */
	public static TimeZone zoneWhereItIs(int hour) {
		long day = 24 * 60, now = System.currentTimeMillis() / 60_000 % day;
		long offset = ((hour * 60 - now) % day + day + day / 2) % day - day / 2; // minutes, within +-12 h
		return TimeZone.getTimeZone(String.format("GMT%c%02d:%02d", offset < 0 ? '-' : '+', Math.abs(offset) / 60, Math.abs(offset) % 60));
	}

	private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean())
				return true;
			Thread.sleep(100);
		}
		return false;
	}
}
