package com.quadetec.android.quadetec.ui.util;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.Calendar;

/**
 * A month calendar: a list of week rows (CalendarRowView) from minDate to maxDate, scrolled to the
 * selected date. Picking a day selects it, and the date listener hears of every selection.
 */
public class CalendarView extends FrameLayout {
	private static final long MILLIS_PER_WEEK = 7L * 24 * 60 * 60 * 1000;

	Context context;
	final ListView listView;
	final CalendarAdapter adapter;
	CalendarDateListener dateChangeListener;
	final Calendar minDate = Calendar.getInstance();
	final Calendar maxDate = Calendar.getInstance();
	final Calendar tempDate = Calendar.getInstance();
	final Calendar touchedDate = Calendar.getInstance();
	int firstDayOfWeek = Calendar.SUNDAY;
	final int daysPerWeek = 7;
	int shownWeekCount = 6;
	boolean showWeekNumber = false;
	int dateTextSize;
	int focusedMonthDateColor = Color.BLACK;
	int unfocusedMonthDateColor = Color.GRAY;
	int weekNumberColor = Color.DKGRAY;
	int weekSeparatorLineColor = Color.LTGRAY;
	int weekSeparatorLineWidth = 1;
	int edgeOffset;
	boolean partialFirstItem;
	int lastScrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
	int prevScrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
	private final CalendarScrollRunnable scrollRunnable = new CalendarScrollRunnable(this);

	public CalendarView(Context context) {
		this(context, null);
	}

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		dateTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
				context.getResources().getDisplayMetrics());
		minDate.clear(); // at the start of its day, so a date given at midnight counts its own week
		minDate.set(1900, Calendar.JANUARY, 1);
		maxDate.set(2100, Calendar.DECEMBER, 31);
		listView = new ListView(context);
		listView.setDivider(null);
		listView.setItemsCanFocus(true);
		listView.setVerticalScrollBarEnabled(false);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		adapter = new CalendarAdapter(this, context);
		adapter.registerDataSetObserver(new CalendarChangeObserver(this));
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new CalendarViewScrollListener(this));
		goTo(adapter.getToday());
		// The list has no window yet, so the week set above is kept as a touch-mode one (a view
		// without a window reports touch mode); a window laid out out of touch mode drops it after
		// the month change and shows minDate's week. The date's week is set again once attached.
		post(new Runnable() {
			public void run() {
				goTo(adapter.getToday());
			}
		});
	}

	public void setOnDateChangeListener(CalendarDateListener listener) {
		dateChangeListener = listener;
	}

	public void setShowWeekNumber(boolean show) {
		if (showWeekNumber != show) {
			showWeekNumber = show;
			adapter.notifyDataSetChanged();
		}
	}

	/** Selects the day of the given time and scrolls to it; the listener hears of a new day. */
	public void setDate(long date) {
		tempDate.setTimeInMillis(date);
		adapter.setDate(tempDate);
		goTo(tempDate);
	}

	public long getDate() {
		return adapter.getToday().getTimeInMillis();
	}

	/** Whole weeks between the week of minDate and the week of date. */
	public int getWeeksSinceMinDate(Calendar date) {
		long startOffset = (minDate.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + daysPerWeek) % daysPerWeek;
		long endMillis = date.getTimeInMillis() + date.getTimeZone().getOffset(date.getTimeInMillis());
		long startMillis = minDate.getTimeInMillis() + minDate.getTimeZone().getOffset(minDate.getTimeInMillis());
		return (int) ((endMillis - startMillis + startOffset * 24 * 60 * 60 * 1000) / MILLIS_PER_WEEK);
	}

	/** Shows the month of the given date as the focused one. */
	public void setMonthDisplayed(Calendar date) {
		adapter.setMonth(date.get(Calendar.MONTH));
	}

	private void goTo(Calendar date) {
		setMonthDisplayed(date);
		listView.setSelection(Math.max(0, getWeeksSinceMinDate(date) - 1));
	}

	/** From the list's scroll listener: the focused month follows the middle visible week. */
	static void onListScroll(CalendarView view, AbsListView list, int first, int visible, int total) {
		view.partialFirstItem = list.getChildCount() > 0 && list.getChildAt(0).getTop() < 0;
		view.tempDate.setTimeInMillis(view.minDate.getTimeInMillis());
		view.tempDate.add(Calendar.WEEK_OF_YEAR, first + visible / 2);
		view.adapter.setMonth(view.tempDate.get(Calendar.MONTH));
	}

	/** From the list's scroll listener: a settled list snaps to a whole week. */
	static void onListScrollStateChanged(CalendarView view, AbsListView list, int state) {
		view.scrollRunnable.schedule(list, state);
	}
}
