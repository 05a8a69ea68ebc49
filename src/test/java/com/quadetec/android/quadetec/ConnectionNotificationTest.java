/*
 * Follows the connection notification through a login and a server-side drop. After the stored
 * account logs in, the notification under the login_successed id must carry the app name plus the
 * logon text, the user id, and a pending intent to QuickLaunchReceiver. The important-message
 * notification's intent is dispatched by hand to the receivers resolved for it. Those receivers
 * must raise a dialog with the same title and message. An HTTP request to the server's admin drop
 * path then ends the link, and the same notification id must switch to the logged-out title and
 * disconnected text.
 */
package com.quadetec.android.quadetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.ui.util.QuickLaunchReceiver;
import com.quadetec.android.resources.ResourceIds2;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** The connection notification says "logged on" with the user id after the start and "disconnected" when the server drops the link; a tap goes to the quick-launch receiver.
 * An account whose login answer carries a status text gets the important-message notification; a tap shows the message as a dialog. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionNotificationTest {

	@Test
	public void notificationFollowsTheConnection() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			// Preferences are committed before the update thread starts and before the main
			// activity is built, so the start connects to this server.
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			Quadetec.startUpdateThread(context);
			AppPreferences.getInstance(context).setNeedToRegister(false);
			// This account's login answer is expected to carry the status text checked below.
			LocalDataFiles.saveAccount("notice");
			LocalDataFiles.savePassword("notice9012");
			Quadetec main = Robolectric.buildActivity(Quadetec.class).setup().get();
			// Both notification titles are the app name, a space, then a string resource.
			String title = Quadetec.getAppName(main);

			String logon = title + " " + context.getString(ResourceIds2.logon);
			// connectionTitle is null until the notification is posted. The equals check therefore
			// stays false until the title is exactly the logon one.
			assertTrue(waitFor(() -> logon.equals(connectionTitle(context))));
			Notification shown = shadowOf(manager(context)).getNotification(ResourceIds2.login_successed);
			assertEquals(Client.getUserId(), shadowOf(shown).getContentText().toString());
			assertEquals(QuickLaunchReceiver.class.getName(),
					shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

			// the account's status text: the important-message notification, and its tap shows the message
			String important = title + " " + context.getString(ResourceIds2.important_message);
			String statusText = "Your free account shows quotes delayed by 20 minutes; subscribe for real-time quotes.";
			// The important-message notification is found by title among all posted notifications;
			// the last match wins.
			Notification message = null;
			for (Notification n : shadowOf(manager(context)).getAllNotifications())
				if (important.equals(String.valueOf(shadowOf(n).getContentTitle())))
					message = n;
			assertEquals(statusText, shadowOf(message).getContentText().toString());
			Intent tap = shadowOf(message.contentIntent).getSavedIntent(); // the tap's broadcast, handed to the receiver the manifest declares for it
			// The pending intent is not fired. Instead, each resolved receiver is created through
			// its no-argument constructor and called directly, so with no match nothing runs and
			// the wait below fails.
			for (ResolveInfo info : context.getPackageManager().queryBroadcastReceivers(tap, 0))
				((BroadcastReceiver) Class.forName(info.activityInfo.name).getDeclaredConstructor().newInstance()).onReceive(context, tap);
			// The dialog may be shown through a main-thread post, so it is polled.
			assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
			assertEquals(statusText, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
			assertEquals(important, String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));

			// the server drops the link: the notification turns to "disconnected"
			HttpURLConnection drop = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port + "/admin/drop").openConnection();
			// A 200 answer is required before waiting; the status code is read before polling
			// starts.
			assertEquals(200, drop.getResponseCode());
			String gone = title + " " + context.getString(ResourceIds2.logout_already);
			// The same notification id is reused, so its title changes in place to the
			// logout_already text.
			assertTrue(waitFor(() -> gone.equals(connectionTitle(context))));
			assertEquals(context.getString(ResourceIds2.disconnected),
					shadowOf(shadowOf(manager(context)).getNotification(ResourceIds2.login_successed)).getContentText().toString());
		} finally {
			Client.logout();
			server.close();
		}
	}

	/**
	 * Looks up the system NotificationManager, whose shadow records every posted notification.
	 */
	private static NotificationManager manager(Context context) {
		return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Returns null when no notification is posted under that id, so polling can begin before the
	 * login finishes.
	 */
	private static String connectionTitle(Context context) {
		Notification n = shadowOf(manager(context)).getNotification(ResourceIds2.login_successed);
		return n == null ? null : String.valueOf(shadowOf(n).getContentTitle());
	}

	/**
	 * Polls 300 times with 50 ms sleeps, so it gives up after about 15 seconds and returns false.
	 */
	private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300; i++) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean())
				return true;
			Thread.sleep(50);
		}
		return false;
	}
}
