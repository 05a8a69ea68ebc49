/*
 * Supplies the rows of a week-per-row calendar list and turns touches on a row into a selected
 * date. recalcRange sizes the list from the CalendarView's minDate and maxDate and finds the row
 * holding today. getView passes the selected weekday only to that row. A touch goes through the
 * GestureDetector, then CalendarRowView.pickDate writes the touched day into the view's shared
 * touchedDate, and an in-range date reaches setDate and setMonthDisplayed. setDate and setMonth
 * call notifyDataSetChanged only when their value changes.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.Calendar;

class CalendarAdapter extends BaseAdapter implements View.OnTouchListener {
	final CalendarView calendarView;
	final Calendar today = Calendar.getInstance();
	private GestureDetector gestureDetector;
	private int selectedRow;
	private int rowCount;
	private int displayMonth;

	public CalendarAdapter(CalendarView cv, Context context) {
		super();
		this.calendarView = cv;
		// The context must be stored on the CalendarView before the GestureDetector is built,
		// because the detector reads it from there.
		this.calendarView.context = context;
		gestureDetector = new GestureDetector(calendarView.context,
				new CalendarGestureListener(this));
		recalcRange();
	}

	final void recalcRange() { 
		selectedRow = calendarView.getWeeksSinceMinDate(today);
		rowCount = calendarView.getWeeksSinceMinDate(calendarView.maxDate);
		
		// When either bound is off firstDayOfWeek, rowCount gets one extra row; e.g. with
		// firstDayOfWeek Sunday and minDate a Wednesday, one row is added.
		if(calendarView.minDate.get(Calendar.DAY_OF_WEEK) != calendarView.firstDayOfWeek ||
				calendarView.maxDate.get(Calendar.DAY_OF_WEEK) != calendarView.firstDayOfWeek)
			rowCount += 1;
	}

	public void setDate(Calendar date) {
		// The list is redrawn only when
		// the date moves to another day.
		if (date.get(Calendar.DAY_OF_YEAR) != today.get(Calendar.DAY_OF_YEAR) || date.get(Calendar.YEAR) != today.get(Calendar.YEAR)) {
			// Copies the time into the adapter's own Calendar instead of keeping the caller's
			// instance.
			today.setTimeInMillis(date.getTimeInMillis());
			selectedRow = calendarView.getWeeksSinceMinDate(today);
			displayMonth = today.get(Calendar.MONTH);
			notifyDataSetChanged();
		}
	}

	public Calendar getToday() {
		return today;
	}

	@Override
	public int getCount() {
		return rowCount;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View recycledView, ViewGroup parent) {

		CalendarRowView v;
		if (recycledView != null) {
			v = (CalendarRowView) recycledView;
		} else {
			v = new CalendarRowView(calendarView,
					calendarView.context);
			v.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.WRAP_CONTENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
			v.setClickable(true);
			v.setOnTouchListener(this);
		}
		// -1 tells bindRow that this row has no selected day.
		int selectedWeekday = selectedRow == position ? today
				.get(Calendar.DAY_OF_WEEK) : -1;
		v.bindRow(position, selectedWeekday, displayMonth);
		return v;
	}

	public void setMonth(int newMonth) {
		if (displayMonth != newMonth) {
			this.displayMonth = newMonth;
			notifyDataSetChanged();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (calendarView.listView.isEnabled()
				&& gestureDetector.onTouchEvent(event)) {
			CalendarRowView row = (CalendarRowView) v;
			// pickDate clears touchedDate and returns false for the week-number column or past the
			// row width; days outside minDate..maxDate are skipped too, yet the event is still
			// consumed.
			if (row.pickDate(event.getX(), calendarView.touchedDate)) {
				if (!calendarView.touchedDate.before(calendarView.minDate)
						&& !calendarView.touchedDate.after(calendarView.maxDate)) {
					selectDate(calendarView.touchedDate);
				}
			}
			return true;
		}
		return false;
	}

	private void selectDate(Calendar date) {
		setDate(date);
		calendarView.setMonthDisplayed(date);
	}
}
