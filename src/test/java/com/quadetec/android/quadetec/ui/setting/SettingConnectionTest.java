/*
 * Exercises the connection settings screen. After logging in with a saved account against a
 * QuoteServer, the test types another account and password, picks connect and confirms the
 * follow-up dialog. It then checks that a new server session is logged in as that account and that
 * the account is saved. Next it picks the second connection type, empties the server field, and
 * checks that both back and connect bring up the empty-server dialog while the screen stays open.
 * Dialog steps idle the looper before each button press.
 */
package com.quadetec.android.quadetec.ui.setting;

import java.util.concurrent.TimeUnit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** Settings hub -> connection settings; another account is saved, the app logs out and in as it. */
@RunWith(RobolectricTestRunner.class)
public class SettingConnectionTest {

	@Test
	public void switchingTheAccountLogsOutAndInAgain() throws Exception {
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
			// Not asserted here; the userId check below fails if login has not finished by then.
			waitFor(() -> Client.isLoggedIn());
			assertEquals("demo", Client.getUserId());

			MainPages.click(Quadetec.getMenuView().getview().findViewById(ViewIds.ib_setting)); // the home's settings button
			SettingGridActivity hub = Robolectric.buildActivity(SettingGridActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
			// Grid position 1 is the cell that starts SettingConnection.
			MainPages.clickItem(((GridView) hub.findViewById(ViewIds.gridview)), 1);
			SettingConnection screen = Robolectric.buildActivity(SettingConnection.class, shadowOf(hub).getNextStartedActivity()).setup().get();

			// The session count is taken before the switch, so the later wait only passes on a
			// freshly opened session, not the one already open.
			int sessions = QuoteServer.sessionsOpened;
			((EditText) screen.findViewById(ViewIds.e_connection_acc)).setText("trial");
			((EditText) screen.findViewById(ViewIds.e_connection_pwd)).setText("trial5678");
			// The connection spinner opens a list dialog; item 0 is connect and item 1 the second
			// connection type.
			MainPages.click(screen.findViewById(ViewIds.spinner_connection_conn));
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // laid out for the next tap
			MainPages.clickItem(ShadowAlertDialog.getLatestAlertDialog().getListView(), 0); // connect
			// The follow-up dialog is held in a variable before idling, so the OK press below
			// targets this dialog.
			AlertDialog settingsDiffer = ShadowAlertDialog.getLatestAlertDialog();
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // laid out for the next tap
			MainPages.click(settingsDiffer.getButton(DialogInterface.BUTTON_NEGATIVE)); // its OK button

			// Requires both a login and a session counter above the saved count, so a login still
			// standing on the old session does not satisfy the wait.
			assertTrue(waitFor(() -> Client.isLoggedIn() && QuoteServer.sessionsOpened > sessions));
			assertEquals("trial", Client.getUserId());
			assertEquals("trial", LocalDataFiles.getAccount());
			String saved = context.getSharedPreferences("password", Context.MODE_PRIVATE).getString("password", "");
			assertTrue(!saved.equals("") && !saved.equals("trial5678")); // a password is marked saved, its text is not kept

			// the server field opened (the second type) and emptied; back keeps the screen with the empty-server
			// notice, and connect with another account shows only that notice
			MainPages.clickScrolledTo(screen.findViewById(ViewIds.spinner_connection_conn));
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			MainPages.clickItem(ShadowAlertDialog.getLatestAlertDialog().getListView(), 1);
			((EditText) screen.findViewById(ViewIds.e_connection_server)).setText("");
			// A back press is sent as a down and up pair; after both, the screen must still be
			// open.
			screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			assertTrue(!screen.isFinishing());
			String emptyServer = context.getString(ResourceIds2.settingConnection_server_null);
			// The empty-server notice is checked as the dialog's title, not its message.
			assertEquals(emptyServer, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
			ShadowAlertDialog.getLatestAlertDialog().dismiss();
			((EditText) screen.findViewById(ViewIds.e_connection_acc)).setText("demo");
			((EditText) screen.findViewById(ViewIds.e_connection_pwd)).setText("demo1234");
			MainPages.clickScrolledTo(screen.findViewById(ViewIds.spinner_connection_conn));
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			MainPages.clickItem(ShadowAlertDialog.getLatestAlertDialog().getListView(), 0); // connect
			assertEquals(emptyServer, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		} finally {
			Client.logout();
			server.close();
		}
	}

	/**
	 * Polls up to 300 times with 100 ms sleeps (about 30 s), draining the main looper before each
	 * check. It returns false on timeout.
	 */
	private static boolean waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300; i++) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean())
				return true;
			Thread.sleep(100);
		}
		return false;
	}
}
