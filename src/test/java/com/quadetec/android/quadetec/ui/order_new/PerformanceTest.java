package com.quadetec.android.quadetec.ui.order_new;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.widget.GridView;
import android.widget.TextView;

import com.quadetec.android.quadetec.ui.order.DateRangeSelectActivity;
import com.quadetec.android.quadetec.ui.util.CalendarView;
import com.quadetec.android.resources.ViewIds;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 9 (issue 8) and job 10's date range picker (issue 9): the order menu's performance entry shows the logged-in stock account; the period picked in the date range picker becomes its period. */
@RunWith(RobolectricTestRunner.class)
public class PerformanceTest {

	@Test
	public void performanceShowsTheAccountAndThePickedPeriod() {
		// a logged-in account of broker 1 with its stock account, as the multi-account login leaves it
		SQLiteDatabase db = new AccountDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
		db.execSQL("INSERT INTO user VALUES (NULL,?,?,?,?,?,?,?,?)", new Object[] { 1, "A123456789", "1234", 2, 1, "", 1, "1234" });
		db.execSQL("INSERT INTO bankAccount VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?)",
				new Object[] { 1, "A123456789", "9805678", "", "S", "9805678", "9800", "示範證券部", "001", null, 0 });
		db.close();

		// the order menu the multi-account login opens (BrokerLoginTest walks that login)
		Q98OrderMenueActivity menu = Robolectric.buildActivity(Q98OrderMenueActivity.class).setup().get();
		GridView grid = (GridView) menu.findViewById(ViewIds.gridview);
		grid.performItemClick(grid.getAdapter().getView(5, null, grid), 5, 5);
		ActivityController<Q98PerformanceManagementActivity> performance = Robolectric
				.buildActivity(Q98PerformanceManagementActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
		assertEquals("示範證券部9805678", ((TextView) performance.get().findViewById(ViewIds.bank_account)).getText().toString());

		// the period button opens the date range picker: start ten days back, end today
		performance.get().findViewById(ViewIds.select_period).performClick();
		DateRangeSelectActivity range = Robolectric
				.buildActivity(DateRangeSelectActivity.class, shadowOf(performance.get()).getNextStartedActivity()).setup().get();
		Calendar start = Calendar.getInstance();
		start.add(Calendar.DAY_OF_MONTH, -10);
		range.findViewById(ViewIds.start_date).performClick();
		((CalendarView) range.findViewById(ViewIds.calendarView1)).setDate(start.getTimeInMillis());
		range.findViewById(ViewIds.ok_btn).performClick();
		performance.pause().resume();
		SimpleDateFormat day = new SimpleDateFormat("yyyy/MM/dd");
		assertEquals(day.format(start.getTime()) + "~" + day.format(Calendar.getInstance().getTime()),
				((TextView) performance.get().findViewById(ViewIds.select_period)).getText().toString());
	}
}
