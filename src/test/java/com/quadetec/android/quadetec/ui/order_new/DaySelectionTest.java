/*
 * Drives the funds screen through a full login against the broker and quote stubs. It opens the
 * day picker as a separate activity, whose result intent carries a day count and packed start and
 * end dates. The test checks the span the picker returns and that a reopened picker shows the last
 * span. It then checks that the withdrawal list asks the broker again each time the span or the
 * type changes, by reading the queries the broker stub recorded. Each activity is built by hand
 * from the intent the previous screen started, so the started intents must be taken in the order
 * they were launched.
 */
package com.quadetec.android.quadetec.ui.order_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.SecureConnection;
import com.quadetec.android.quadetec.data.order.SetupConfig;
import com.quadetec.android.quadetec.data.order.SetupItem;
import com.quadetec.android.quadetec.ui.order.GatewaySetting;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.order.OrderMenu;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.resources.ViewIds;

import java.util.Calendar;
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

/** The funds screen's date button opens the day picker; a five-day span comes back as packed dates and is what the picker shows next time; after a withdrawal the list's date button and type picker ask the list for the span and type picked. */
@RunWith(RobolectricTestRunner.class)
public class DaySelectionTest {

	@Test
	public void fiveDaySpanIsReturnedAndKept() throws Exception {
		BrokerStub broker = BrokerStub.start(0);
		QuoteServer server = QuoteServer.start(0);
		try {

			// from the start: the quote login, the account login of A123456789 (broker 1), the order menu it opens
			Q98OrderMenueActivity menu = OrderMenu.logInToOrderMenu(server.port, broker.port);
			GridView grid = (GridView) menu.findViewById(ViewIds.gridview);
			MainPages.clickItem(grid, 2);
			// The controller is kept, not just the activity, so the screen can be paused and
			// resumed around the picker result it receives further down.
			ActivityController<FinancialManagementActivity> screen = Robolectric
					.buildActivity(FinancialManagementActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
			FinancialManagementActivity funds = screen.get();

			MainPages.clickScrolledTo(funds.findViewById(ViewIds.btn_selectorDate));
			DaySelectionActivity picker = Robolectric.buildActivity(DaySelectionActivity.class, shadowOf(funds).getNextStartedActivity()).setup().get();
			// This button gives the five-day span; the Days extra of 5 checked below shows which
			// choice it is.
			MainPages.clickScrolledTo(picker.findViewById(ViewIds.button02));
			MainPages.clickScrolledTo(picker.findViewById(ViewIds.ok_btn));
			// The picker reports 1, not Activity.RESULT_OK (-1), so a caller must match on this
			// code.
			assertEquals(1, shadowOf(picker).getResultCode());
			Intent span = shadowOf(picker).getResultIntent();
			assertEquals(5, span.getIntExtra("Days", 0));
			Calendar day = Calendar.getInstance();
			assertEquals(packed(day), span.getIntExtra("end", 0));
			// Calendar.add rolls back across month and year ends, so the start is five calendar
			// days before the end even early in a month.
			day.add(Calendar.DAY_OF_MONTH, -5);
			assertEquals(packed(day), span.getIntExtra("start", 0));

			// the picker opened again starts from the five-day span
			MainPages.clickScrolledTo(funds.findViewById(ViewIds.btn_selectorDate));
			DaySelectionActivity again = Robolectric.buildActivity(DaySelectionActivity.class, shadowOf(funds).getNextStartedActivity()).setup().get();
			assertEquals("5", ((TextView) again.findViewById(ViewIds.textView03)).getText().toString());

			// a withdrawal: the function menu's application loads the withdrawable amount; 30000 applied and confirmed
			MainPages.clickScrolledTo(funds.findViewById(ViewIds.function_button));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			// Item 1 of the function menu is the withdrawal application; the withdrawable amount
			// arrives from the broker asynchronously, so the test polls for it.
			assertTrue(waitFor(() -> "500000".equals(text(funds, ViewIds.textView_depositapply_cashContent))));
			((EditText) funds.findViewById(ViewIds.cash_depositapply03)).setText("30000");
			MainPages.clickScrolledTo(funds.findViewById(ViewIds.buttonApply_depositapply01));
			MainPages.clickScrolledTo(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
			// the withdrawal list opens on today's pending withdrawals: the one applied
			ListView list = (ListView) funds.findViewById(ViewIds.financial_ListView_deposit);
			String today = packed(Calendar.getInstance()) + "";
			assertTrue(waitFor(() -> list.getAdapter().getCount() == 1));
			// The stub records each list query as account, type, then start-end; type 0 is the
			// pending list, and right after the withdrawal both ends are today.
			assertEquals("7005678 0 " + today + "-" + today, broker.withdrawalListsAsked.get(broker.withdrawalListsAsked.size() - 1));
			View row = list.getAdapter().getView(0, null, list);
			// Column 3 holds the type word and column 7 the amount with digit grouping, so 30000
			// shows as 30,000.
			assertEquals("出金 30,000", text(row, ViewIds.financial_Item_TV3_deposit) + " " + text(row, ViewIds.financial_Item_TV7_deposit));
			// its date button: five days picked come back to the list, which is asked for that span
			MainPages.clickScrolledTo(funds.findViewById(ViewIds.btn_selectorDate_deposit));
			// The intent is kept so it can be handed back to the funds screen together with the
			// picker's result.
			Intent asked = shadowOf(funds).getNextStartedActivity();
			DaySelectionActivity days = Robolectric.buildActivity(DaySelectionActivity.class, asked).setup().get();
			MainPages.clickScrolledTo(days.findViewById(ViewIds.button02));
			MainPages.clickScrolledTo(days.findViewById(ViewIds.ok_btn));
			// Pausing first matches the real order of events, where the calling screen sits paused
			// behind the picker when onActivityResult arrives; resume then lets it act on the new
			// span.
			screen.pause();
			shadowOf(funds).receiveResult(asked, shadowOf(days).getResultCode(), shadowOf(days).getResultIntent());
			screen.resume();
			assertEquals("5" + funds.getString(ResourceIds2.branch_acc_day), text(funds, ViewIds.btn_selectorDate_deposit));
			// The expected query uses the start the picker returned and today as its end.
			String listed = "7005678 0 " + shadowOf(days).getResultIntent().getIntExtra("start", 0) + "-" + today;
			assertTrue(waitFor(() -> broker.withdrawalListsAsked.contains(listed) && list.getAdapter().getCount() == 1));
			// the type picker's second type (processed) is what the list is asked for next: none yet
			MainPages.clickScrolledTo(funds.findViewById(ViewIds.FakeSpinnerButton_deposit01));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			// Only the type field changes, from 0 to 1; the span stays the five days picked.
			assertTrue(waitFor(() -> broker.withdrawalListsAsked.contains(listed.replace(" 0 ", " 1 ")) && list.getAdapter().getCount() == 0));
		} finally {
			// The static gateway port and the login state outlive the test within the process, so
			// they are reset before the stubs close.
			QuoteServer.gatewayPort = 0;
			Client.logout();
			SecureConnection.getInstance().disconnect();
			server.close();
			broker.close();
		}
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Polls up to 300 times, 100 ms apart (about 30 s), running the main looper each round so
	 * posted UI work happens. The final re-check makes it return false on timeout, which the
	 * caller's assertTrue turns into a failure.
	 */
	private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(100);
		}
		return condition.getAsBoolean();
	}

	/**
	 * Packs a date as the year offset from 2000 shifted left 9 bits, the month (1 to 12) shifted
	 * left 5, and the day in the low five bits. Month 12 adds 12<<5 = 384, and day 31 never
	 * reaches bit 5, so the fields do not overlap; this is the form of the start and end extras
	 * the picker returns.
	 */
	private static int packed(Calendar day) {
		return ((day.get(Calendar.YEAR) - 2000) << 9) + ((day.get(Calendar.MONTH) + 1) << 5) + day.get(Calendar.DAY_OF_MONTH);
	}

}
