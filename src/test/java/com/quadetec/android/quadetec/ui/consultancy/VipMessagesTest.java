/*
 * Runs a read, delete and push cycle against a local quote server. After the same start-up as a
 * returning user (connection preferences, saved account, home activity, login wait), it opens the
 * inbox from the menu's intent and waits until two messages are counted. It then opens the first
 * message through the intent that the list click starts, and deletes that message through the
 * long-press dialog. Finally it has the server add a message and waits both for a notification
 * with its title and for a second stored message. Every wait goes through waitFor, which idles the
 * main looper between polls.
 */
package com.quadetec.android.quadetec.ui.consultancy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.message.MessageManager;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.resources.R;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** A VIP message from the server opens with its title and text; deleting one leaves the other in the list. */
@RunWith(RobolectricTestRunner.class)
public class VipMessagesTest {

	@Test
	public void readsAndDeletesAMessage() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			AppPreferences.getInstance(context).setNeedToRegister(false);
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Quadetec home = Robolectric.buildActivity(Quadetec.class).setup().get();
			assertTrue(waitFor(Client::isLoggedIn));

			VIP_MessageActivity inbox = Robolectric.buildActivity(VIP_MessageActivity.class, MainPages.reach(home, MenuFunction.VIP_Message)).setup().get(); // three swipes to the news page: its VIP message cell
			TextView count = (TextView) inbox.findViewById(R.id.countTv);
			assertTrue(waitFor(() -> "2/100".equals(count.getText().toString())));
			ListView list = (ListView) inbox.findViewById(R.id.messageList);
			Map first = (Map) VIP_MessageActivity.messages.get(0);
			// The pattern accepts only "9:01:00" or "9:02:00", so either of the two messages may
			// come first.
			assertTrue(first.get("time").toString().matches("9:0[12]:00")); // the server's times (9:00 + serial minutes)

			// read: the first message opens with its title and its text
			MainPages.clickItem(list, 0);
			// getNextStartedActivity takes the intent the click queued, so the content screen gets
			// the same extras a real launch would.
			VIP_MessageContentActivity message = Robolectric.buildActivity(VIP_MessageContentActivity.class,
					shadowOf(inbox).getNextStartedActivity()).setup().get();
			assertEquals(first.get("title"), ((TextView) message.findViewById(R.id.title)).getText().toString());
			String shown = shadowOf((WebView) message.findViewById(R.id.msg_content)).getLastLoadDataWithBaseURL().data;
			// The length check stops an empty body from passing against an empty shown text.
			assertTrue(shown.length() > 0 && shown.equals(first.get("body")));

			// delete: a long press asks, OK removes the first message
			MainPages.longClickItem(list, 0);
			ShadowLooper.idleMainLooper(); // the dialog shown and laid out
			// The deletion is confirmed with the dialog's negative button; the count then drops
			// from "2/100" to "1/100".
			MainPages.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
			ShadowLooper.idleMainLooper();
			assertEquals("1/100", count.getText().toString());
			assertEquals(1, VIP_MessageActivity.messages.size());
			// Comparing the "unique" values shows the remaining entry is the other message, not
			// the first one still in place.
			assertTrue(!first.get("unique").equals(((Map) VIP_MessageActivity.messages.get(0)).get("unique")));

			// a message the server adds is pushed (RT/18): it is stored and notified
			server.addMessage(99, "Dividend", "The board proposes a cash dividend.");
			NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			assertTrue(waitFor(() -> shadowOf(notifications).getAllNotifications().stream()
					.anyMatch(n -> "Dividend".equals(String.valueOf(shadowOf(n).getContentTitle())))));
			// Two fetched, one deleted and one pushed gives 2 − 1 + 1 = 2 stored messages.
			assertTrue(waitFor(() -> MessageManager.messages.size() == 2));
		} finally {
			Client.logout();
			server.close();
		}
	}

	/**
	 * Returns true on the first round whose check passes after the looper idles. It returns false
	 * after 300 rounds, roughly 30 s of sleeping.
	 */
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
