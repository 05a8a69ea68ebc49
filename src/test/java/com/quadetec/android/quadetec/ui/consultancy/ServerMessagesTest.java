/*
 * Drives the app end to end against a local quote server. It points the saved connection settings
 * at the server's port, stores an account, starts the home activity and polls until the client
 * logs in. It then builds the inbox from the intent the menu would send, polls until the count
 * view reads "2/100", and checks that the static message list holds both server messages. Each
 * poll idles the Robolectric main looper before a 100 ms sleep, so work posted for the UI thread
 * runs. The finally block logs out and closes the server whatever the outcome.
 */
package com.quadetec.android.quadetec.ui.consultancy;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.resources.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** The menu's server-message inbox fetches the stand-in's messages into the message database and lists them. */
@RunWith(RobolectricTestRunner.class)
public class ServerMessagesTest {

	@Test
	public void inboxListsTheServersMessages() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			// commit() writes these settings synchronously, so they are in place before the home
			// activity is built below and starts connecting.
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			AppPreferences.getInstance(context).setNeedToRegister(false);
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Quadetec home = Robolectric.buildActivity(Quadetec.class).setup().get();
			// Runs up to 300 rounds of 100 ms, about 30 s in all. The loop asserts nothing itself,
			// so a login that never comes shows up only when the count check fails.
			for (int i = 0; i < 300 && !Client.isLoggedIn(); i++) { ShadowLooper.idleMainLooper(); Thread.sleep(100); }

			VIP_MessageActivity inbox = Robolectric.buildActivity(VIP_MessageActivity.class, MainPages.reach(home, MenuFunction.VIP_Message)).setup().get(); // three swipes to the news page: its VIP message cell
			TextView count = (TextView) inbox.findViewById(R.id.countTv);
			for (int i = 0; i < 300 && !"2/100".equals(count.getText().toString()); i++) { ShadowLooper.idleMainLooper(); Thread.sleep(100); }

			assertEquals("2/100", count.getText().toString());
			assertEquals(2, VIP_MessageActivity.messages.size());
			// Joining the two titles and searching the result lets the check pass in either order
			// of the messages.
			String titles = ((Map) VIP_MessageActivity.messages.get(0)).get("title") + "|" + ((Map) VIP_MessageActivity.messages.get(1)).get("title");
			assertEquals(true, titles.contains("Market opens") && titles.contains("Maintenance"));
		} finally {
			Client.logout();
			server.close();
		}
	}
}
