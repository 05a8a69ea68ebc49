package com.quadetec.android.quadetec.data.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;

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

/** The logout alarm the start sets (daily at 13:45) drops the session and the connectivity broadcast logs in again (auto-connect on). */
@RunWith(RobolectricTestRunner.class)
public class ConnectionReceiversTest {

	@Test
	public void logoutAndConnectivityBroadcastsDriveTheSession() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			AppPreferences.getInstance(context).setNeedToRegister(false);
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Robolectric.buildActivity(Quadetec.class).setup();
			assertTrue(waitFor(Client::isLoggedIn));
			// the session is idle: its receive thread waits on the socket, which the logout closes
			assertTrue(waitFor(() -> java.util.Arrays.stream(Client.receiveThread.getStackTrace())
					.anyMatch(frame -> frame.getClassName().equals(ServerConnection.class.getName()) && frame.getMethodName().equals("read"))));
			int sessions = QuoteServer.sessionsOpened;

			// the logout alarm the start set, daily at the close of trading hours, goes off
			ShadowAlarmManager.ScheduledAlarm alarm = LoginReceiverTest.alarmFor(context, LogoutReceiver.class);
			assertEquals(13 * 60 + 45, LoginReceiverTest.minuteOfDay(alarm.triggerAtTime));
			assertEquals(1, deliver(context, shadowOf(alarm.operation).getSavedIntent()));
			Thread.sleep(1500); // nothing logs in again by itself
			ShadowLooper.idleMainLooper();
			assertFalse(Client.isLoggedIn());
			assertFalse(Client.isConnected());

			assertEquals(1, deliver(context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION)));
			assertTrue(waitFor(() -> Client.isLoggedIn() && QuoteServer.sessionsOpened > sessions));
		} finally {
			Client.logout();
			server.close();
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
