/*
 * Walks the account management screens against a local BrokerStub and QuoteServer. After
 * OrderMenu.accountLogin, the intent started by Q98MulitpleLoginActivity.currentActivity5 opens
 * the management activity. The test adds a login through its dialog, swaps two rows with a touch
 * drag, renames a stock account on the edit activity and deletes the login. Both activity
 * controllers are kept so they can be paused and resumed before lists are read, and the query
 * helper checks the account database directly. The finally block resets the static gateway port,
 * logs out, disconnects the secure connection and closes both servers.
 */
package com.quadetec.android.quadetec.ui.order_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.SecureConnection;
import com.quadetec.android.quadetec.ui.order.GatewaySetting;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import broker.BrokerStub;
import quoteserver.QuoteServer;

/** Account management adds the broker's accounts of a login, swaps two, renames one and deletes the login. */
@RunWith(RobolectricTestRunner.class)
public class AccountManagementTest {

	@Test
	public void addRenameAndDeleteAnAccount() throws Exception {
		BrokerStub broker = BrokerStub.start(0);
		QuoteServer server = QuoteServer.start(0);
		try {
			// from the start: the quote login, the stock market page's Order cell, the account login, which, no account kept, opens the account management
			OrderMenu.accountLogin(server.port, broker.port);
			// currentActivity5 is static and must have been set by accountLogin; the controller,
			// not just the activity, is kept for the later pause and resume cycles.
			ActivityController<Q98AccountManagenentActivity> screen = Robolectric
					.buildActivity(Q98AccountManagenentActivity.class, shadowOf(Q98MulitpleLoginActivity.currentActivity5).getNextStartedActivity()).setup();
			Q98AccountManagenentActivity accounts = screen.get();

			// add: the broker list loads, then the login is checked by the broker
			MainPages.click(accounts.findViewById(ViewIds.add_account));
			// Both null and showing are checked because the dialog object exists only once the
			// broker list has loaded.
			assertTrue(waitFor(() -> accounts.addAccountDialog != null && accounts.addAccountDialog.isShowing()));
			accounts.accountIdEdit.setText("A123456789");
			accounts.passwordEdit.setText("1234");
			ShadowLooper.idleMainLooper(); // the buttons laid out
			MainPages.click(accounts.addAccountDialog.getButton(DialogInterface.BUTTON_POSITIVE));
			// peek waits without consuming the started intent, which getNextStartedActivity then
			// takes to build the edit activity.
			assertTrue(waitFor(() -> shadowOf(accounts).peekNextStartedActivity() != null));
			ActivityController<Q98AccountManagementModActivity> edit = Robolectric
					.buildActivity(Q98AccountManagementModActivity.class, shadowOf(accounts).getNextStartedActivity()).setup();
			// The pause and resume cycle comes before the count is read; the same cycle precedes
			// the final empty check.
			screen.pause().resume();
			assertEquals(2, accounts.accountAdapter.getCount());
			assertEquals("9801234", accounts.accountList.get(0).accountNumber);

			// swap: drag the first stock account below the second
			ShadowLooper.idleMainLooper();
			ListView list = (ListView) accounts.findViewById(ViewIds.mlistview);
			View first = list.getChildAt(0), second = list.getChildAt(1);
			// A down on the first row and an up on the second 10 ms later, with no move events
			// between them, makes the list reorder; top plus 2 keeps each touch inside its row.
			// Afterwards 9805678 and 9801234 trade places in accountList.
			list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, first.getTop() + 2, 0));
			list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, second.getTop() + 2, 0));
			assertEquals("9805678", accounts.accountList.get(0).accountNumber);
			assertEquals("9801234", accounts.accountList.get(1).accountNumber);

			// rename the first stock account on the login's page
			edit.pause().resume();
			ListView stock = (ListView) edit.get().findViewById(ViewIds.stocklistview);
			assertEquals(2, stock.getAdapter().getCount());
			ShadowLooper.idleMainLooper();
			// Row 0 opens a naming dialog whose entry is dialogPwdView; the name is then read back
			// from bankAccount for 9805678, the account the swap moved first.
			MainPages.clickItem(stock, 0);
			edit.get().dialogPwdView.setText("我的股票");
			ShadowLooper.idleMainLooper(); // the buttons laid out
			MainPages.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
			ShadowLooper.idleMainLooper();
			assertEquals("我的股票", query("SELECT account_name FROM bankAccount WHERE account_number = '9805678'"));

			// delete the login with its accounts
			MainPages.click(edit.get().findViewById(ViewIds.delete));
			ShadowLooper.idleMainLooper(); // the buttons laid out
			MainPages.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
			ShadowLooper.idleMainLooper();
			// Confirming the delete finishes the edit activity and empties bankAccount; COUNT(*)
			// comes back as the text "0", and after the cycle the adapter holds no rows.
			assertTrue(edit.get().isFinishing());
			assertEquals("0", query("SELECT COUNT(*) FROM bankAccount"));
			screen.pause().resume();
			assertEquals(0, accounts.accountAdapter.getCount());
		} finally {
			QuoteServer.gatewayPort = 0;
			Client.logout();
			SecureConnection.getInstance().disconnect();
			server.close();
			broker.close();
		}
	}

	private static String query(String sql) {
		// A new helper is opened on each call, so the read sees what the activities wrote.
		SQLiteDatabase db = new AccountDatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
		try (Cursor c = db.rawQuery(sql, null)) {
			// Returns the first column of the first row as a string, or null when the query yields
			// no rows.
			return c.moveToFirst() ? c.getString(0) : null;
		}
	}

	private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		// Polls up to 300 times with about 100 ms sleeps, roughly 30 s, draining the main looper
		// each round so work posted to the main thread runs.
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(100);
		}
		return condition.getAsBoolean();
	}
}
