/*
 * Checks that the settings screen of a stored login shows its saved login type and writes a new
 * type and password to the account database. OrderMenu.accountLogin walks the login against a
 * local broker and quote server, and the intent it starts opens account management. The add
 * dialog, found by addDialog, stores the login and leads on to its edit screen and then its
 * settings screen. query reads the database directly before and after saving, and waitFor polls
 * while the servers answer.
 */
package com.quadetec.android.quadetec.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.GridView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.SecureConnection;
import com.quadetec.android.quadetec.ui.order_new.AccountDatabaseHelper;
import com.quadetec.android.quadetec.ui.order_new.Q98AccountManagementModActivity;
import com.quadetec.android.quadetec.ui.order_new.Q98AccountManagenentActivity;
import com.quadetec.android.quadetec.ui.order_new.Q98OrderMenueActivity;
import com.quadetec.android.quadetec.ui.order.OrderMenu;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.ui.order_new.Q98MulitpleLoginActivity;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.resources.ViewIds;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import broker.BrokerStub;
import quoteserver.QuoteServer;

/** A kept login's setup screen shows its login type and saves a new type and password. */
@RunWith(RobolectricTestRunner.class)
public class LoginSettingTest {

	@Test
	public void loginTypeAndPasswordAreSaved() throws Exception {
		BrokerStub broker = BrokerStub.start(0);
		QuoteServer server = QuoteServer.start(0);
		try {
			// from the start: the quote login, the stock market page's Order cell, the account login, which, no account kept, opens the account management
			OrderMenu.accountLogin(server.port, broker.port);
			Q98AccountManagenentActivity accounts = Robolectric
					.buildActivity(Q98AccountManagenentActivity.class, shadowOf(Q98MulitpleLoginActivity.currentActivity5).getNextStartedActivity()).setup().get();
			// add the login: the broker list loads, then the broker checks the password
			MainPages.click(accounts.findViewById(ViewIds.add_account));
			// The add dialog only shows after the broker list has loaded, so the test polls for it
			// rather than reading it at once.
			assertTrue(waitFor(() -> addDialog() != null));
			AlertDialog add = addDialog();
			((EditText) add.findViewById(ViewIds.id)).setText("A123456789");
			((EditText) add.findViewById(ViewIds.password)).setText("1234");
			ShadowLooper.idleMainLooper(); // the buttons laid out
			MainPages.click(add.getButton(DialogInterface.BUTTON_POSITIVE));
			// peek leaves the intent in place, so getNextStartedActivity on the next line still
			// returns it.
			assertTrue(waitFor(() -> shadowOf(accounts).peekNextStartedActivity() != null));
			Q98AccountManagementModActivity edit = Robolectric
					.buildActivity(Q98AccountManagementModActivity.class, shadowOf(accounts).getNextStartedActivity()).setup().get();

			MainPages.click(edit.findViewById(ViewIds.setting));
			Q98LogininSettingActivity setting = Robolectric
					.buildActivity(Q98LogininSettingActivity.class, shadowOf(edit).getNextStartedActivity()).setup().get();
			// If the row is missing, query returns null and parseInt throws, which fails the test
			// here.
			int kept = Integer.parseInt(query("SELECT login_type FROM user WHERE cp_id = 'A123456789'"));
			// The stored type picks one of the three boxes; for example, type 2 needs typeCheck2
			// checked. A value outside 0 to 2 throws.
			assertTrue(new boolean[] { setting.typeCheck0.isChecked(), setting.typeCheck1.isChecked(), setting.typeCheck2.isChecked() }[kept]);
			MainPages.click(setting.findViewById(ViewIds.check1)); // login type 0
			// Clicking box 0 also clears box 2.
			assertTrue(setting.typeCheck0.isChecked() && !setting.typeCheck2.isChecked());
			setting.passwordEdit.setText("4321");
			// On this screen ViewIds.setting is the save control, and saving finishes the screen.
			MainPages.click(setting.findViewById(ViewIds.setting));
			assertTrue(setting.isFinishing());
			// Both values are read back from the database rather than from the screen.
			assertEquals("0", query("SELECT login_type FROM user WHERE cp_id = 'A123456789'"));
			assertEquals("4321", query("SELECT password FROM user WHERE cp_id = 'A123456789'"));
		} finally {
			// The gateway port, the client login and the secure connection live outside this test,
			// so they are reset even after a failure.
			QuoteServer.gatewayPort = 0;
			Client.logout();
			SecureConnection.getInstance().disconnect();
			server.close();
			broker.close();
		}
	}

	/** The showing dialog with the login id and password fields. */
	private static AlertDialog addDialog() {
		// Scans every shown dialog and returns the first showing alert dialog that has both the id
		// and password fields, or null when none does.
		for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof AlertDialog && d.isShowing() && d.findViewById(ViewIds.id) != null && d.findViewById(ViewIds.password) != null) {
				return (AlertDialog) d;
			}
		}
		return null;
	}

	private static String query(String sql) {
		// Each call opens its own helper and readable database; try-with-resources closes only the
		// cursor.
		SQLiteDatabase db = new AccountDatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
		try (Cursor c = db.rawQuery(sql, null)) {
			// Returns the first column of the first row as a string, or null when the query finds
			// no row.
			return c.moveToFirst() ? c.getString(0) : null;
		}
	}

	/**
	 * Runs at most 300 rounds of idling and 100 ms sleeps, about 30 seconds, and then the last
	 * check decides the result.
	 */
	private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(100);
		}
		return condition.getAsBoolean();
	}
}
