package com.quadetec.android.quadetec.ui.order_new;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.GridView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.SecureConnection;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.quadetec.ui.Q98.menu.Q98MenuConfig;
import com.quadetec.android.resources.ViewIds;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import broker.BrokerStub;

/** Job 9 (issue 8): the funds screen's date button opens the day picker; a five-day span comes back as packed dates and is what the picker shows next time. */
@RunWith(RobolectricTestRunner.class)
public class DaySelectionTest {

	@Test
	public void fiveDaySpanIsReturnedAndKept() throws Exception {
		BrokerStub broker = BrokerStub.start(0);
		try {
			Quadetec.startUpdateThread(RuntimeEnvironment.getApplication());
			SQLiteDatabase db = new AccountDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
			db.execSQL("INSERT INTO user VALUES (NULL,?,?,?,?,?,?,?,?)", new Object[] { 1, "A123456789", "1234", 2, 1, "", 1, "1234" });
			db.execSQL("INSERT INTO bankAccount VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?)",
					new Object[] { 1, "A123456789", "7005678", "", "F", "7005678", "7000", "示範期貨部", "002", null, 0 });
			db.close();
			SecureConnection.getInstance().setEndpoint("127.0.0.1", broker.port);

			Activity home = Robolectric.buildActivity(Activity.class).setup().get();
			Q98MenuConfig.launchItem(home, MenuFunction.Order);
			Q98OrderMenueActivity menu = Robolectric.buildActivity(Q98OrderMenueActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
			GridView grid = (GridView) menu.findViewById(ViewIds.gridview);
			grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
			FinancialManagementActivity funds = Robolectric
					.buildActivity(FinancialManagementActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();

			funds.findViewById(ViewIds.btn_selectorDate).performClick();
			DaySelectionActivity picker = Robolectric.buildActivity(DaySelectionActivity.class, shadowOf(funds).getNextStartedActivity()).setup().get();
			picker.findViewById(ViewIds.button02).performClick();
			picker.findViewById(ViewIds.ok_btn).performClick();
			assertEquals(1, shadowOf(picker).getResultCode());
			Intent span = shadowOf(picker).getResultIntent();
			assertEquals(5, span.getIntExtra("Days", 0));
			Calendar day = Calendar.getInstance();
			assertEquals(packed(day), span.getIntExtra("end", 0));
			day.add(Calendar.DAY_OF_MONTH, -5);
			assertEquals(packed(day), span.getIntExtra("start", 0));

			// the picker opened again starts from the five-day span
			funds.findViewById(ViewIds.btn_selectorDate).performClick();
			DaySelectionActivity again = Robolectric.buildActivity(DaySelectionActivity.class, shadowOf(funds).getNextStartedActivity()).setup().get();
			assertEquals("5", ((TextView) again.findViewById(ViewIds.textView03)).getText().toString());
		} finally {
			SecureConnection.getInstance().disconnect();
			broker.close();
		}
	}

	private static int packed(Calendar day) {
		return ((day.get(Calendar.YEAR) - 2000) << 9) + ((day.get(Calendar.MONTH) + 1) << 5) + day.get(Calendar.DAY_OF_MONTH);
	}
}
