/*
 * Lets the user choose a start and end date with one calendar and two date buttons, and keeps the
 * range across visits in the OrderDateSelect shared preferences. onCreate restores the saved
 * fields and falls back to today when nothing is stored. It wires the date buttons to choose which
 * end the calendar edits and calendar picks to the validating listener. OK saves through saveState
 * and then finishes, while cancel only finishes. The listener classes read and write the
 * package-private fields directly, so those fields are the screen's shared state.
 */
package com.quadetec.android.quadetec.ui.order;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.CalendarDateListener;
import com.quadetec.android.quadetec.ui.util.CalendarView;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.util.Calendar;

public class DateRangeSelectActivity extends ActionMenuActivity {
	LoadingDialog progressDialog;
	/**
	 * Months are zero-based like Calendar.MONTH. A startDay of 0 after restoreState means no range
	 * was saved.
	 */
	int startYear, endYear, startMonth, endMonth, startDay, endDay;
	/**
	 * True while the calendar edits the start date. DateRangeCalendarListener reads it to choose
	 * which fields a pick updates.
	 */
	boolean selectingStart = true;
	CalendarView calendarView;
	MainButton okButton, cancelButton;
	MainButton startDateButton, endDateButton;
	TextView titleText;
	TextView calendarText;
	/**
	 * Becomes true after a date button tap or a calendar pick. It decides whether calendarText
	 * starts visible and is saved as isCal.
	 */
	boolean calSelected;
	LinearLayout calendarContainer;
	Activity activity;
	/**
	 * Defaults to 1 when nothing is stored. Within this class it is only saved and restored.
	 */
	int selectYear = 1;
	Bundle extras = new Bundle();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.layout_q98_order_date_select);
		this.activity = this;
		// The layout must supply each id with a view of the cast type, or the cast fails.
		this.okButton = ((MainButton) findViewById(ViewIds.ok_btn));
		this.cancelButton = ((MainButton) findViewById(ViewIds.cancel_btn));
		this.startDateButton = ((MainButton) findViewById(ViewIds.start_date));
		this.endDateButton = ((MainButton) findViewById(ViewIds.end_date));
		this.titleText = ((TextView) findViewById(ViewIds.textView01));
		this.calendarText = ((TextView) findViewById(ViewIds.calText));
		this.calendarContainer = ((LinearLayout) findViewById(ViewIds.linearCalendar));
		this.calendarView = ((CalendarView) findViewById(ViewIds.calendarView1));
		// The listener fields are set by field initializers, so they already exist when onCreate
		// runs. OK uses saveClickListener, which saves before finishing, while cancel only
		// finishes.
		this.okButton.setOnClickListener(this.saveClickListener);
		this.startDateButton.setOnClickListener(this.pickDateListener);
		this.endDateButton.setOnClickListener(this.pickDateListener);
		this.cancelButton.setOnClickListener(new DateRangeCloseListener(this));
		int highHeight;
		// The calendar height is a share of the screen height. An 800 px screen gives 480 px and a
		// 1280 px screen gives 832 px.
		if (getResources().getDisplayMetrics().heightPixels <= 800) {
			highHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.60D);
		} else {
			highHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.65D);
		}
		this.calendarView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				highHeight));
		// This must run before the startDay check below, which relies on 0 meaning nothing was
		// saved.
		restoreState();
		// Nothing saved yet: default both dates to today
		if (this.startDay == 0) {
			Calendar c = Calendar.getInstance();
			this.startYear = c.get(Calendar.YEAR);
			this.startMonth = c.get(Calendar.MONTH);
			this.startDay = c.get(Calendar.DAY_OF_MONTH);

			this.endYear = c.get(Calendar.YEAR);
			this.endMonth = c.get(Calendar.MONTH);
			this.endDay = c.get(Calendar.DAY_OF_MONTH);
		}
		// The calendar opens on the start date, matching selectingStart being reset to true just
		// after.
		Calendar calendar = Calendar.getInstance();
		calendar.set(this.startYear, this.startMonth, this.startDay);
		updateStartLabel();
		updateEndLabel();
		this.selectingStart = true;
		this.calendarView.setDate(calendar.getTimeInMillis());
		// INVISIBLE keeps the label's space in the layout.
		if (this.calSelected)
			this.calendarText.setVisibility(View.VISIBLE);
		else
			this.calendarText.setVisibility(View.INVISIBLE);
		this.calendarView
				.setOnDateChangeListener(this.calendarChangeListener);

		this.progressDialog = new LoadingDialog(this);
		this.progressDialog.setProgressStyle(0);
		this.progressDialog.setCanceledOnTouchOutside(false);
	}

	protected void onResume() {
		super.onResume();
	}

	protected void onPause() {
		super.onPause();
	}

	View.OnClickListener pickDateListener = new DateRangeButtonListener(this);

	/**
	 * Formats the start button as year/MM/DD. It adds one to the zero-based month and pads month
	 * and day below 10 with a zero, so month 2, day 7 ends in /03/07. The four branches cover each
	 * padding combination.
	 */
	final void updateStartLabel() {
		if (this.startMonth + 1 < 10 && this.startDay >= 10) {
			this.startDateButton.setText(this.startYear + "/0"
					+ (this.startMonth + 1) + "/" + this.startDay);
		} else if (this.startMonth + 1 >= 10 && this.startDay < 10) {
			this.startDateButton.setText(this.startYear + "/"
					+ (this.startMonth + 1) + "/0" + this.startDay);
		} else if (this.startMonth + 1 < 10 && this.startDay < 10) {
			this.startDateButton.setText(this.startYear + "/0"
					+ (this.startMonth + 1) + "/0" + this.startDay);
		} else
			this.startDateButton.setText(this.startYear + "/"
					+ (this.startMonth + 1) + "/" + this.startDay);
	}

	/**
	 * Applies the same padded year/MM/DD formatting as updateStartLabel to the end fields.
	 */
	final void updateEndLabel() {
		if (this.endMonth + 1 < 10 && this.endDay >= 10) {
			this.endDateButton.setText(this.endYear + "/0" + (this.endMonth + 1)
					+ "/" + this.endDay);
		} else if (this.endMonth + 1 >= 10 && this.endDay < 10) {
			this.endDateButton.setText(this.endYear + "/" + (this.endMonth + 1)
					+ "/0" + this.endDay);
		} else if (this.endMonth + 1 < 10 && this.endDay < 10) {
			this.endDateButton.setText(this.endYear + "/0" + (this.endMonth + 1)
					+ "/0" + this.endDay);
		} else
			this.endDateButton.setText(this.endYear + "/" + (this.endMonth + 1)
					+ "/" + this.endDay);
	}

	/**
	 * Keys must match restoreState, and days are stored under startDate and endDate. commit writes
	 * synchronously, so the values are stored before the caller's finish().
	 */
	final void saveState() {
		SharedPreferences preferences = getSharedPreferences(
				"OrderDateSelect", MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("startDate", this.startDay);
		editor.putInt("startYear", this.startYear);
		editor.putInt("startMonth", this.startMonth);
		editor.putInt("endYear", this.endYear);
		editor.putInt("endMonth", this.endMonth);
		editor.putInt("endDate", this.endDay);
		editor.putInt("selectYear", this.selectYear);
		editor.putBoolean("isCal", this.calSelected);
		editor.commit();
	}

	/**
	 * Missing keys give 0, which onCreate treats as no saved range and replaces with today. Only
	 * selectYear defaults to 1.
	 */
	private void restoreState() {
		SharedPreferences savedata = getSharedPreferences("OrderDateSelect", MODE_PRIVATE);
		this.startDay = savedata.getInt("startDate", 0);
		this.startYear = savedata.getInt("startYear", 0);
		this.startMonth = savedata.getInt("startMonth", 0);
		this.endDay = savedata.getInt("endDate", 0);
		this.endYear = savedata.getInt("endYear", 0);
		this.endMonth = savedata.getInt("endMonth", 0);
		this.calSelected = savedata.getBoolean("isCal", false);
		this.selectYear = savedata.getInt("selectYear", 1);
	}

	View.OnClickListener saveClickListener = new DateRangeCancelListener(this);

	CalendarDateListener calendarChangeListener = new DateRangeCalendarListener(
			this);
}
