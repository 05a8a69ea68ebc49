package com.quadetec.android.quadetec.ui.order_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.widget.GridView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.SecureConnection;
import com.quadetec.android.quadetec.ui.order.GatewaySetting;
import com.quadetec.android.resources.ViewIds;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import broker.BrokerStub;

/** Job 5 (issue 8): the order menu's funds screen shows the futures account's margin statement from the broker. */
@RunWith(RobolectricTestRunner.class)
public class FundsTest {

	@Test
	public void fundsScreenShowsTheMarginStatement() throws Exception {
		BrokerStub broker = BrokerStub.start(0);
		try {
			Quadetec.startUpdateThread(RuntimeEnvironment.getApplication());
			// a logged-in account of broker 1 with its futures account, as the multi-account login leaves it
			SQLiteDatabase db = new AccountDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
			db.execSQL("INSERT INTO user VALUES (NULL,?,?,?,?,?,?,?,?)", new Object[] { 1, "A123456789", "1234", 2, 1, "", 1, "1234" });
			db.execSQL("INSERT INTO bankAccount VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?)",
					new Object[] { 1, "A123456789", "7005678", "", "F", "7005678", "7000", "示範期貨部", "002", null, 0 });
			db.close();
			GatewaySetting.pointAt(broker.port); // the gateway setting (OrderSecret)

			Q98OrderMenueActivity menu = Robolectric.buildActivity(Q98OrderMenueActivity.class).setup().get();
			GridView grid = (GridView) menu.findViewById(ViewIds.gridview);
			grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
			FinancialManagementActivity funds = Robolectric
					.buildActivity(FinancialManagementActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
			assertEquals("示範期貨部7005678", text(funds, ViewIds.bank_account));
			assertTrue(waitFor(() -> text(funds, ViewIds.ss_balance_prior).length() > 0));
			assertEquals("500000", text(funds, ViewIds.ss_balance_prior));
			assertEquals("500000", text(funds, ViewIds.ss_equity));
			assertEquals("500000", text(funds, ViewIds.ss_margin_w));
			assertEquals("0", text(funds, ViewIds.ss_margin_i));
		} finally {
			SecureConnection.getInstance().disconnect();
			broker.close();
		}
	}

	private static String text(FinancialManagementActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(100);
		}
		return condition.getAsBoolean();
	}
}
