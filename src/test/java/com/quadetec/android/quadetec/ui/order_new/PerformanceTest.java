package com.quadetec.android.quadetec.ui.order_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.ui.order.DateRangeSelectActivity;
import com.quadetec.android.quadetec.ui.util.CalendarView;
import com.quadetec.android.quadetec.ui.order.OrderMenu;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.order.SecureConnection;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.resources.ViewIds;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowUiAutomation;

import broker.BrokerStub;
import quoteserver.QuoteServer;

/** The order menu's performance entry shows the logged-in stock account; the period picked in the date range picker becomes its period. */
@RunWith(RobolectricTestRunner.class)
public class PerformanceTest {

	@Test
	public void performanceShowsTheAccountAndThePickedPeriod() throws Exception {
		BrokerStub broker = BrokerStub.start(0);
		QuoteServer server = QuoteServer.start(0);
		try {
			// from the start: the quote login, the account login of A123456789 (broker 1), the order menu it opens
			Q98OrderMenueActivity menu = OrderMenu.logInToOrderMenu(server.port, broker.port);
			GridView grid = (GridView) menu.findViewById(ViewIds.gridview);
			MainPages.clickItem(grid, 5);
			ActivityController<Q98PerformanceManagementActivity> performance = Robolectric
					.buildActivity(Q98PerformanceManagementActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
			assertEquals("示範台北分公司9801234", ((TextView) performance.get().findViewById(ViewIds.bank_account)).getText().toString()); // the login's first stock account

			// the period button opens the date range picker: start ten days back, end today; the calendar (on today's weeks)
			// is dragged down two and a half weeks to earlier weeks, and the day tapped in its row
			MainPages.click(performance.get().findViewById(ViewIds.select_period));
			DateRangeSelectActivity range = Robolectric
					.buildActivity(DateRangeSelectActivity.class, shadowOf(performance.get()).getNextStartedActivity()).setup().get();
			Calendar start = Calendar.getInstance();
			start.add(Calendar.DAY_OF_MONTH, -10);
			MainPages.clickScrolledTo(range.findViewById(ViewIds.start_date));
			CalendarView days = (CalendarView) range.findViewById(ViewIds.calendarView1);
			ListView weeks = (ListView) days.getChildAt(0);
			settle();
			int shown = weeks.getFirstVisiblePosition();
			int[] at = new int[2];
			days.getLocationOnScreen(at);
			int x = at[0] + days.getWidth() * (2 * start.get(Calendar.DAY_OF_WEEK) - 1) / 14, rowHeight = weeks.getChildAt(0).getHeight();
			long down = SystemClock.uptimeMillis();
			touch(down, MotionEvent.ACTION_DOWN, x, at[1] + rowHeight / 2);
			for (int i = 1; i <= 10; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
				touch(down, MotionEvent.ACTION_MOVE, x, at[1] + rowHeight / 2 + rowHeight * i / 4);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // held still, then let go
			touch(down, MotionEvent.ACTION_MOVE, x, at[1] + rowHeight / 2 + rowHeight * 10 / 4);
			touch(down, MotionEvent.ACTION_UP, x, at[1] + rowHeight / 2 + rowHeight * 10 / 4);
			settle();
			assertTrue(weeks.getFirstVisiblePosition() < shown);
			View row = weeks.getChildAt(days.getWeeksSinceMinDate(start) - weeks.getFirstVisiblePosition());
			row.getLocationOnScreen(at);
			down = SystemClock.uptimeMillis();
			touch(down, MotionEvent.ACTION_DOWN, x, at[1] + rowHeight / 2);
			touch(down, MotionEvent.ACTION_UP, x, at[1] + rowHeight / 2);
			MainPages.clickScrolledTo(range.findViewById(ViewIds.ok_btn));
			performance.pause().resume();
			SimpleDateFormat day = new SimpleDateFormat("yyyy/MM/dd");
			assertEquals(day.format(start.getTime()) + "~" + day.format(Calendar.getInstance().getTime()),
					((TextView) performance.get().findViewById(ViewIds.select_period)).getText().toString());
		} finally {
			QuoteServer.gatewayPort = 0;
			Client.logout();
			SecureConnection.getInstance().disconnect();
			server.close();
			broker.close();
		}
	}

	private static void touch(long down, int action, float x, float y) {
		ShadowUiAutomation.injectInputEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0));
	}

	/** Runs the list's scrolls and its snap to a whole week: the main looper's timed tasks, until none is left. */
	private static void settle() {
		for (int i = 0; i < 100 && !shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero(); i++)
			shadowOf(Looper.getMainLooper()).runToEndOfTasks();
	}

}
