package com.quadetec.android.quadetec.ui.canlendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.quadetec.ui.util.CalendarView;
import com.quadetec.android.resources.ViewIds;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowUiAutomation;

import quoteserver.QuoteServer;

/** The financial-event calendar the menu opens lists the events the stand-in computes, by date; a date picked in its dialog keeps that day's events. */
@RunWith(RobolectricTestRunner.class)
public class FinancialCalendarTest {

	@Test
	public void listsEventsAndFiltersByThePickedDate() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port)
					.putString("calendar_url", "http://127.0.0.1:" + server.port + "/query/finevent.cgi").commit();
			AppPreferences.getInstance(context).setNeedToRegister(false); // a returning user: the start shows the main screen
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Activity home = Robolectric.buildActivity(Quadetec.class).setup().get();
			assertTrue(waitFor(Client::isLoggedIn));

			RegularCanlendarActivity screen = Robolectric.buildActivity(RegularCanlendarActivity.class, MainPages.reach(home, MenuFunction.Money_Calendar)).setup().get(); // three swipes to the news page: its financial calendar cell
			ListView list = (ListView) screen.findViewById(ViewIds.mlistview);
			// the stand-in's three stocks: ex-dividend and shareholders' meeting each, and TSMC's futures settlement
			assertTrue(waitFor(() -> list.getAdapter().getCount() == 7));
			int tsmc = 0;
			for (int i = 0; i < 7; i++) if (text(list, i, ViewIds.StockName).equals("TSMC")) tsmc++;
			assertEquals(3, tsmc);
			// the events' names read as the stand-in wrote them
			Set<String> events = new HashSet<>();
			for (int i = 0; i < 7; i++) events.add(text(list, i, ViewIds.Direction));
			assertEquals(new HashSet<>(Arrays.asList("除息", "股東會", "期貨結算")), events);
			// rows in date order (shown as MM/dd): the last is the latest event
			String picked = screen.allEntries.get(6).date;
			assertEquals(picked.substring(5), text(list, 6, ViewIds.Date));
			assertTrue(screen.allEntries.get(0).date.compareTo(picked) < 0);
			List<String> dates = new ArrayList<>();
			for (CalendarEntry e : screen.allEntries) dates.add(e.date);

			MainPages.click(screen.findViewById(ViewIds.btnSelect)); // showDialog(8000)
			// Robolectric's showDialog asks the one-argument onCreateDialog; the framework asks this one, which the screen overrides
			AlertDialog dialog = (AlertDialog) screen.onCreateDialog(8000, null);
			dialog.show();
			ShadowLooper.idleMainLooper();
			// the day: the calendar scrolled to its week (the week before it on top), the day tapped in the second row
			Calendar date = Calendar.getInstance();
			date.setTime(new SimpleDateFormat("yyyy/MM/dd").parse(picked));
			CalendarView days = (CalendarView) dialog.findViewById(ViewIds.calendar);
			((ListView) days.getChildAt(0)).setSelection(days.getWeeksSinceMinDate(date) - 1);
			ShadowLooper.idleMainLooper();
			int[] at = new int[2];
			days.getLocationOnScreen(at);
			long now = SystemClock.uptimeMillis();
			float x = at[0] + days.getWidth() * (2 * date.get(Calendar.DAY_OF_WEEK) - 1) / 14f, y = at[1] + days.getHeight() * 3 / 12f;
			ShadowUiAutomation.injectInputEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
			ShadowUiAutomation.injectInputEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
			ShadowLooper.idleMainLooper();
			MainPages.click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE)); // labelled OK: applies the date
			ShadowLooper.idleMainLooper();
			assertEquals(picked, ((TextView) screen.findViewById(ViewIds.btnSelect)).getText().toString());
			long sameDay = dates.stream().filter(picked::equals).count();
			assertEquals(sameDay, list.getAdapter().getCount());
			for (int i = 0; i < sameDay; i++) assertEquals(picked.substring(5), text(list, i, ViewIds.Date));
		} finally {
			Client.logout();
			server.close();
		}
	}

	private static String text(ListView list, int row, int id) {
		View v = list.getAdapter().getView(row, null, list);
		return ((TextView) v.findViewById(id)).getText().toString();
	}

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
