package com.quadetec.android.quadetec.data.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;

import java.time.Instant;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** In a US edition (auth-token login) the relogin alarm set at the token's expiry drops the session, asks the auth stand-in for a new token and logs in again. */
@RunWith(RobolectricTestRunner.class)
public class AuthTokenReloginTest {

	@Test
	public void reloginBroadcastFetchesANewTokenAndLogsInAgain() throws Exception {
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
			Robolectric.buildActivity(Quadetec.class).setup();
			assertTrue(waitFor(Client::isLoggedIn));
			int tokens = QuoteServer.tokensAsked;
			int sessions = QuoteServer.sessionsOpened;
			assertTrue(tokens >= 1); // the first login went through the auth stand-in

			// the relogin alarm the token's login set, at the token's expiry, goes off
			ShadowAlarmManager.ScheduledAlarm alarm = LoginReceiverTest.alarmFor(context, AuthTokenReloginReciver.class);
			assertEquals(Instant.parse(Client.getAccountManager().getAuthInfo().getTokenExpiredTime()).toEpochMilli(), alarm.triggerAtTime);
			assertEquals(1, deliver(context, shadowOf(alarm.operation).getSavedIntent()));
			assertTrue(waitFor(() -> QuoteServer.tokensAsked > tokens));
			assertTrue(waitFor(() -> Client.isLoggedIn() && QuoteServer.sessionsOpened > sessions));
		} finally {
			Client.logout();
			server.close();
			Quadetec.setProduct("Q98_K_TW");
		}
	}

	/** Hands the broadcast to each receiver the manifest declares for it, as the system does; returns how many. */
	private static int deliver(Context context, Intent intent) throws Exception {
		List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
		for (ResolveInfo info : receivers)
			((BroadcastReceiver) Class.forName(info.activityInfo.name).getDeclaredConstructor().newInstance()).onReceive(context, intent);
		return receivers.size();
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
