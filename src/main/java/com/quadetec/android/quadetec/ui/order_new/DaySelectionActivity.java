/*
 * Lets the user choose a period either as a fixed count of 1, 5, 10 or 20 days or as a start and
 * end date on a calendar. The period and mode live in static fields, so they outlive the screen
 * and the next instance starts from the last choice. onCreate wires the button and radio
 * listeners, restores the mode and dates, then applies the caller's extras. The listener classes
 * change these fields and call back into updateDayButtons, and ConfirmDaySelectionListener packs
 * the result and finishes.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quadetec.android.quadetec.BaseResumePauseFragment;
import com.quadetec.android.quadetec.data.fundamentals.MinuteInterval;
import com.quadetec.android.quadetec.ui.util.CalendarDateListener;
import com.quadetec.android.quadetec.ui.util.CalendarView;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.util.SymbolCache;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.Calendar;

public class DaySelectionActivity extends BaseResumePauseFragment
{
	Activity activity;
	MainButton oneDayButton;
	MainButton fiveDayButton;
	MainButton tenDayButton;
	MainButton twentyDayButton;
	MainButton okButton;
	MainButton startDateButton;
	MainButton endDateButton;
	TextView titleText;
	TextView daysText;
	TextView startLabel;
	TextView calendarHintText;
	RadioButton startRadio;
	RadioButton endRadio;
	LinearLayout calendarLayout;
	/**
	 * Shared with the listeners and read back by the next instance; onCreate overwrites it for the
	 * transaction-date caller.
	 */
	public static int dayCount = 1;
	/**
	 * Calendar-style fields: months are 0-based and days 1-based; a startDay of 0 means they were
	 * never set.
	 */
	static int startYear, endYear;
	static int startMonth, endMonth;
	static int startDay, endDay;
	String fromScreen;
	/**
	 * Set true by the start-date button and false by the end-date button.
	 */
	boolean selectDate = true;
	CalendarView calendarView;
	/**
	 * Reused for the result extras by ConfirmDaySelectionListener.
	 */
	Bundle bd = new Bundle();
	/**
	 * Stays true when the launch intent has no extras.
	 */
	boolean needCalendar = true;
	/**
	 * True for calendar range mode (end radio checked), false for day-count mode (start radio
	 * checked).
	 */
	static boolean dateRangeMode = false;
	View.OnClickListener dayClickListener = new DayButtonClickListener (this);
	View.OnClickListener okClickListener = new ConfirmDaySelectionListener (this);
	View.OnClickListener dateClickListener = new DateButtonClickListener (this);
	View.OnClickListener radioClickListener = new DateToggleClickListener (this);
	CalendarDateListener dateChangeListener = new DateSelectionHandler (this);

	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate (savedInstanceState);
		setContentView (LayoutIds.fundamental_day_selection);
		this.activity = this;
		this.oneDayButton = (MainButton)findViewById (ViewIds.button01);
		this.fiveDayButton = (MainButton)findViewById (ViewIds.button02);
		this.tenDayButton = (MainButton)findViewById (ViewIds.button03);
		this.twentyDayButton = (MainButton)findViewById (ViewIds.button04);
		this.okButton = (MainButton)findViewById (ViewIds.ok_btn);
		this.startDateButton = (MainButton)findViewById (ViewIds.start_date);
		this.endDateButton = (MainButton)findViewById (ViewIds.end_date);
		this.titleText = (TextView)findViewById (ViewIds.textView01);
		this.daysText = (TextView)findViewById (ViewIds.textView03);
		this.startLabel = (TextView)findViewById (ViewIds.textView04);
		this.calendarHintText = (TextView)findViewById (ViewIds.calText);
		this.startRadio = (RadioButton)findViewById (ViewIds.radio01);
		this.endRadio = (RadioButton)findViewById (ViewIds.radio02);
		this.calendarLayout = (LinearLayout)findViewById (ViewIds.linearCalendar);
		this.calendarView = (CalendarView)findViewById (ViewIds.calendarView1);
		this.oneDayButton.setOnClickListener (this.dayClickListener);
		this.fiveDayButton.setOnClickListener (this.dayClickListener);
		this.tenDayButton.setOnClickListener (this.dayClickListener);
		this.twentyDayButton.setOnClickListener (this.dayClickListener);
		this.okButton.setOnClickListener (this.okClickListener);
		this.startDateButton.setOnClickListener (this.dateClickListener);
		this.endDateButton.setOnClickListener (this.dateClickListener);
		this.startRadio.setOnClickListener (this.radioClickListener);
		this.endRadio.setOnClickListener (this.radioClickListener);
		int height = 0;
		// Calendar height is 40% of screens up to 800 px tall and 45% above: 800 px gives 320,
		// 1920 px gives 864.
		if (getResources().getDisplayMetrics().heightPixels <= 800)
		{
			height = (int)(getResources().getDisplayMetrics().heightPixels * 0.4);
		}
		else
		{
			height = (int)(getResources().getDisplayMetrics().heightPixels * 0.45);
		}
		calendarView.setLayoutParams (new LinearLayout.LayoutParams (LinearLayout.LayoutParams.FILL_PARENT, height));
		this.calendarView.setOnDateChangeListener (this.dateChangeListener);
		// DAY_OF_MONTH is never 0, so a 0 here means the static dates were never initialised and
		// both ends default to today.
		if (startDay == 0)
		{
			Calendar c = Calendar.getInstance();
			startYear = c.get (Calendar.YEAR);
			startMonth = c.get (Calendar.MONTH);
			startDay = c.get (Calendar.DAY_OF_MONTH);
			endYear = c.get (Calendar.YEAR);
			endMonth = c.get (Calendar.MONTH);
			endDay = c.get (Calendar.DAY_OF_MONTH);
		}
		if (dateRangeMode)
		{
			endRadio.setChecked (true);
			calendarHintText.setVisibility (View.VISIBLE);
		}
		else
		{
			startRadio.setChecked (true);
			calendarHintText.setVisibility (View.INVISIBLE);
		}
		updateStartDateText();
		updateEndDateText();
		Calendar c = Calendar.getInstance();
		boolean isStartActivity = dateRangeMode;
		// The calendar always opens on the start date with selectDate true, whichever mode was
		// restored, and the hint is hidden again.
		c.set (startYear, startMonth, startDay);
		selectDate = true;
		calendarView.setDate (c.getTimeInMillis());
		calendarHintText.setVisibility (View.INVISIBLE);
		if (isStartActivity == false && dateRangeMode == true)
		{
			dateRangeMode = isStartActivity;
			startRadio.setChecked (true);
			endRadio.setChecked (false);
			calendarHintText.setVisibility (View.INVISIBLE);
		}
		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
		{
			fromScreen = bundle.getString ("from");
			// getBoolean returns false for a missing key, so extras without "needCalendar" hide
			// the calendar.
			needCalendar = bundle.getBoolean ("needCalendar");
		}
		if (needCalendar)
		{
			calendarLayout.setVisibility (View.VISIBLE);
		}
		else
		{
			// Without a calendar only day-count mode is possible, so the mode is forced back to
			// it.
			calendarLayout.setVisibility (View.GONE);
			startRadio.setChecked (true);
			endRadio.setChecked (false);
			dateRangeMode = false;
		}
		if (fromScreen.equals ("TransactionDate"))
		{
			// For the transaction-date caller the stored order range decides the mode: 0 minutes
			// means a date range, and any other value becomes dayCount, which lights a button only
			// when it is 1, 5, 10 or 20.
			MinuteInterval minut = FinancialManagementActivity.orderRange;
			if (minut.getMinutes() == 0)
			{
				dayCount = 1;
				startRadio.setChecked (false);
				endRadio.setChecked (true);
				dateRangeMode = true;
			}
			else
			{
				dayCount = minut.getMinutes();
				startRadio.setChecked (true);
				endRadio.setChecked (false);
				dateRangeMode = false;
			}
		}
		updateDayButtons (dayCount);
		this.daysText.setText (String.valueOf (dayCount));
	}

	final void updateStartDateText()
	{
		// Zero-pads the 1-based month and the day to two digits, one branch per padding case:
		// startMonth 2 and startDay 5 in 2024 give "2024/03/05".
		if (((startMonth + 1) < 10) && (startDay >= 10))
		{
			startDateButton.setText (String.valueOf (startYear) + "/0" + (startMonth + 1) + "/" + startDay);
		}
		else if ((startDay < 10) && ((startMonth + 1) >= 10))
		{
			startDateButton.setText (String.valueOf (startYear) + "/" + (startMonth + 1) + "/0" + startDay);
		}
		else if (((startMonth + 1) < 10) && (startDay < 10))
		{
			startDateButton.setText (String.valueOf (startYear) + "/0" + (startMonth + 1) + "/0" + startDay);
		}
		else
		{
			startDateButton.setText (String.valueOf (startYear) + "/" + (startMonth + 1) + "/" + startDay);
		}
	}

	final void updateEndDateText()
	{
		// Same padding as updateStartDateText, applied to the end date.
		if (((endMonth + 1) < 10) && (endDay >= 10))
		{
			endDateButton.setText (String.valueOf (endYear) + "/0" + (endMonth + 1) + "/" + endDay);
		}
		else if (((endMonth + 1) >= 10) && (endDay < 10))
		{
			endDateButton.setText (String.valueOf (endYear) + "/" + (endMonth + 1) + "/0" + endDay);
		}
		else if (((endMonth + 1) < 10) && (endDay < 10))
		{
			endDateButton.setText (String.valueOf (endYear) + "/0" + (endMonth + 1) + "/0" + endDay);
		}
		else
		{
			endDateButton.setText (String.valueOf (endYear) + "/" + (endMonth + 1) + "/" + endDay);
		}
	}

	/**
	 * Highlights the button matching selectedDays and clears the others; any other value leaves
	 * the highlight as it was.
	 */
	final void updateDayButtons (int selectedDays)
	{
		if (selectedDays == 1)
		{
			this.oneDayButton.setSelected (true);
			this.fiveDayButton.setSelected (false);
			this.tenDayButton.setSelected (false);
			this.twentyDayButton.setSelected (false);
		}
		else if (selectedDays == 5)
		{
			this.oneDayButton.setSelected (false);
			this.fiveDayButton.setSelected (true);
			this.tenDayButton.setSelected (false);
			this.twentyDayButton.setSelected (false);
		}
		else if (selectedDays == 10)
		{
			this.oneDayButton.setSelected (false);
			this.fiveDayButton.setSelected (false);
			this.tenDayButton.setSelected (true);
			this.twentyDayButton.setSelected (false);
		}
		else if (selectedDays == 20)
		{
			this.oneDayButton.setSelected (false);
			this.fiveDayButton.setSelected (false);
			this.tenDayButton.setSelected (false);
			this.twentyDayButton.setSelected (true);
		}
	}

	protected void onActivityResult (int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult (requestCode, resultCode, data);
		// Any result from an activity started from here closes this screen too.
		finish();
	}

	public boolean onOptionsItemSelected (MenuItem item)
	{
		super.onOptionsItemSelected (item);
		
		// Only the online-helper menu item is handled, and false is returned in every case.
		if (item.getTitle().equals (getResources().getString (ResourceIds2.online_helper_on)))
		{
			showOnlineHelper();
		}
		
		return false;
	}

	private void showOnlineHelper()
	{
		// The helper layout loaded depends on whether the calendar is shown.
		if (needCalendar)
		{
			SymbolCache.loadSymbols (DaySelectionActivity.this, this.startRadio.getRootView(), "online_helper_date_interval1.xml");
		}
		else
		{
			SymbolCache.loadSymbols (DaySelectionActivity.this, this.startRadio.getRootView(), "online_helper_date_interval2.xml");
		}
	}
}
