/*
 * Drives the app under Robolectric against a local quote server. It logs in with a saved account,
 * opens the portfolio book and its cash ledger, then posts a 2,000,000 deposit, a 3,000,000
 * withdrawal that must be refused, and a 500,000 withdrawal. The order matters: the second entry
 * is only over the balance once the deposit is in. It then checks the stored rows, the rows as
 * drawn, and the book's remaining cash.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** The book's cash ledger takes a deposit and a withdrawal, refuses one over the balance, lists both, and the book shows the rest. */
@RunWith(RobolectricTestRunner.class)
public class CashLedgerTest {

	@Test
	public void depositAndWithdrawalLandInTheLedgerAndTheBooksCash() throws Exception {
		// Port 0 lets the server take any free port; its port field then goes into the server_url
		// preference below.
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			Quadetec.setProduct("QUADETEC_APP"); // the edition whose main screen lists the positions (page 1)
			// commit writes the preferences synchronously, so the address is in place before the
			// main activity is built.
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			AppPreferences.getInstance(context).setNeedToRegister(false); // a returning user: the start shows the main screen
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			// setup takes the activity through create, start and resume; the login finishes
			// asynchronously, hence the polling wait.
			Activity home = Robolectric.buildActivity(Quadetec.class).setup().get();
			assertTrue(waitFor(Client::isLoggedIn));

			ActivityController<StockManage_portfolio_managementV2> book = Robolectric // next: the decision page's positions cell
					.buildActivity(StockManage_portfolio_managementV2.class, MainPages.reach(home, MenuFunction.Portfolio)).setup();
			MainPages.click(book.get().portfolioPage.getView().findViewById(ViewIds.view_textView1)); // the cash button
			// The ledger's intent is read from the application's shadow rather than the book
			// activity's.
			ActivityController<StockManage_add_or_reduceCashV2> ledger = Robolectric.buildActivity(StockManage_add_or_reduceCashV2.class,
					shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();

			addItem(ledger.get(), 0, "2000000");
			// With 2,000,000 in the ledger, 3,000,000 exceeds the balance, so the latest alert
			// must carry the Message11 text.
			StockManage_add_or_reduce_itemV2 over = addItem(ledger.get(), 1, "3000000"); // more than the balance
			assertEquals(context.getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message11),
					shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
			assertTrue(!over.isFinishing());
			addItem(ledger.get(), 1, "500000");

			ledger.pause().resume();
			// Two rows, not three: the refused withdrawal was never stored.
			assertEquals(2, ledger.get().items.size());
			Set<Object> amounts = new HashSet<>();
			for (Object row : ledger.get().items)
				amounts.add(((Map) row).get("Cash"));
			// Amounts are stored as Long with withdrawals negative; comparing sets ignores the row
			// order.
			assertEquals(new HashSet<>(Arrays.asList(2000000L, -500000L)), amounts);
			ListView list = (ListView) ledger.get().findViewById(ViewIds.listView1);
			Set<String> shown = new HashSet<>();
			for (int i = 0; i < list.getAdapter().getCount(); i++) // each row as the list draws it
				shown.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(ViewIds.textView3)).getText().toString());
			// The drawn text drops the sign and groups thousands, so the stored -500,000 shows as
			// 500,000.
			assertEquals(new HashSet<>(Arrays.asList("2,000,000", "500,000")), shown);
			book.pause().resume();
			TextView cash = (TextView) book.get().portfolioPage.getView().findViewById(ViewIds.view_textView16);
			// 2,000,000 deposited minus 500,000 withdrawn leaves 1,500,000, shown with a dollar
			// sign and grouping.
			assertEquals("$1,500,000", cash.getText().toString());
		} finally {
			Client.logout();
			server.close();
			// Restores the default edition so later tests in this process do not inherit the one
			// set above.
			Quadetec.setProduct("Q98_K_TW");
		}
	}

	/** Taps the ledger's add button, picks deposit (0) or withdrawal (1), types the amount and confirms. */
	private static StockManage_add_or_reduce_itemV2 addItem(Activity ledger, int type, String amount) {
		// Each call opens a fresh item screen, built from the intent the ledger's add button just
		// started.
		MainPages.click(ledger.findViewById(ViewIds.imageView1));
		StockManage_add_or_reduce_itemV2 item = Robolectric
				.buildActivity(StockManage_add_or_reduce_itemV2.class, shadowOf(ledger).getNextStartedActivity()).setup().get();
		MainPages.click(item.findViewById(ViewIds.btn_spinner_addassests_type));
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the dialog laid out
		MainPages.clickItem(ShadowAlertDialog.getLatestAlertDialog().getListView(), type);
		((EditText) item.findViewById(ViewIds.amount_cash)).setText(amount);
		MainPages.click(item.findViewById(ViewIds.button2));
		// Idling runs the confirm click's posted work, so a refusal dialog or the screen's finish
		// is visible to the caller.
		ShadowLooper.idleMainLooper();
		return item;
	}

	/**
	 * Polls up to 300 times with 100 ms sleeps, about 30 seconds, idling the main looper first
	 * each round so work posted from other threads runs. It returns false on timeout, which the
	 * callers' assertTrue turns into a failure.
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
