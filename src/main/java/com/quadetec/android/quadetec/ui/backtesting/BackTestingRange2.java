/*
 * Screen where the user picks a backtest date range for one tactic: either one of two preset
 * periods, or a custom start and end date chosen on a calendar. onCreate binds the views, reads
 * the stored range through TacticsRepository2, falls back to today's date and restores the
 * matching radio selection. The listener objects held in fields then change this activity's fields
 * directly. The OK button runs LoadDataRunnable on a new thread, and the result comes back through
 * resultCallback, which is registered with StrategyBacktestClient only between onResume and
 * onPause.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.backtest.BackTestingListener;
import com.quadetec.android.quadetec.data.backtest.StrategyBacktestClient;
import com.quadetec.android.quadetec.data.backtest.TacticsRepository2;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.CalendarView;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class BackTestingRange2 extends ActionMenuActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.back_testing_range);

		// targetId stays 0 when the intent has no extras, and Bundle.getInt also returns 0 when
		// the "Id" key is missing.
		Bundle data = getIntent().getExtras();
		if (data != null) {
			targetId = data.getInt("Id");
		}

		activity = this;

		okButton = (MainButton) findViewById(ViewIds.ok_btn);
		cancelButton = (MainButton) findViewById(ViewIds.cancel_btn);
		startDateButton = (MainButton) findViewById(ViewIds.start_date);
		endDateButton = (MainButton) findViewById(ViewIds.end_date);
		startEndLabel = (TextView) findViewById(ViewIds.textView01);
		calendarText = (TextView) findViewById(ViewIds.calText);

		periodOneRadio = (RadioButton) findViewById(ViewIds.radio01);
		customRangeRadio = (RadioButton) findViewById(ViewIds.radio02);
		periodThreeRadio = (RadioButton) findViewById(ViewIds.radio03);

		calendarLayout = (LinearLayout) findViewById(ViewIds.linearCalendar);
		calendarView = (CalendarView) findViewById(ViewIds.calendarView1);

		dataManager = new TacticsRepository2(this);

		okButton.setOnClickListener(okClickListener);
		startDateButton.setOnClickListener(dateClickListener);
		endDateButton.setOnClickListener(dateClickListener);

		cancelButton.setOnClickListener(new OkClickListener(this));
		periodOneRadio.setOnClickListener(radioClickListener);
		customRangeRadio.setOnClickListener(radioClickListener);
		periodThreeRadio.setOnClickListener(radioClickListener);
		// The calendar gets 40% of the screen height on screens up to 800 pixels tall and 45%
		// above that: 800 px gives 320 px, and 1280 px gives 576 px.
		int height = getResources().getDisplayMetrics().heightPixels;
		if (height <= 800)
			calendarView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					(int) (getResources().getDisplayMetrics().heightPixels * 0.4)));
		else
			calendarView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					(int) (getResources().getDisplayMetrics().heightPixels * 0.45)));
		// loadRange must run after the views are bound, because restoreSelection checks radio
		// buttons and may move the calendar.
		loadRange(targetId);

		// A start day of 0 means loadRange found no stored start date, so both start and end
		// default to today.
		if (startDay == 0) {
			Calendar cal = Calendar.getInstance();
			startYear = cal.get(Calendar.YEAR);
			startMonth = cal.get(Calendar.MONTH);
			startDay = cal.get(Calendar.DATE);
			endYear = cal.get(Calendar.YEAR);
			endMonth = cal.get(Calendar.MONTH);
			endDay = cal.get(Calendar.DATE);
		}

		// Calendar.set keeps the current time of day, so only the date part of the calendar
		// position comes from the fields.
		Calendar cal = Calendar.getInstance();
		cal.set(startYear, startMonth, startDay);

		updateStartLabel();
		updateEndLabel();

		// The calendar opens in start-date mode; DateButtonListener changes this flag when the
		// end-date button is pressed.
		selectingStart = true;
		calendarView.setDate(cal.getTimeInMillis());

		// This repeats the radio state that restoreSelection already set, and also covers a stored
		// range type that matched none of its cases, since the defaults then select
		// periodOneRadio.
		if (useCustomRange) {
			customRangeRadio.setChecked(true);
			calendarText.setVisibility(View.VISIBLE);
		} else {
			if (periodType == 1) {
				periodOneRadio.setChecked(true);
			} else if (periodType == 3) {
				periodThreeRadio.setChecked(true);
			}
			calendarText.setVisibility(View.INVISIBLE);
		}

		calendarView.setOnDateChangeListener(calendarDateListener);

		// The dialog is created last, and ShowLoadingRunnable2 and ErrorMessageRunnable check it
		// for null before using it.
		progressDialog = new LoadingDialog(this);
		progressDialog.setProgressStyle(LoadingDialog.STYLE_SPINNER);
		progressDialog.setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// refreshRangeDisplay only posts HelpRunnable2 to the radio button's queue, so that work
		// runs later on the UI thread.
		refreshRangeDisplay();
		// The result callback is registered only while the activity is resumed, because onPause
		// clears it again.
		StrategyBacktestClient.setListener(this.resultCallback);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StrategyBacktestClient.setListener(null);
	}

	/**
	 * Copies one backtest result into the shared static TacticsRepository2.settings. Every numeric
	 * value arrives as a String and is parsed here. A missing or non-numeric value makes the parse
	 * throw, and the setters called before it stay applied.
	 */
	public void applyResult(HashMap result, List mes) {
		TacticsRepository2.settings.setTacticsId(targetId);
		TacticsRepository2.settings
				.setStartTime(StrategyBacktestClient.parseDate((String) result
						.get("start_time")));
		TacticsRepository2.settings
				.setEndTime(StrategyBacktestClient.parseDate((String) result
						.get("end_time")));
		TacticsRepository2.settings.setTargetSymbol((String) result.get("targetsymbol"));
		TacticsRepository2.settings.setGrossProfit(Float.valueOf(
				(String) result.get("GrossProfit")).floatValue());
		TacticsRepository2.settings.setFee(Float.valueOf(
				(String) result.get("Fee")).floatValue());
		// Net profit is derived rather than read from the map: a gross profit of 120.5 and a fee
		// of 3.5 give 117.0.
		TacticsRepository2.settings.setNetProfit(TacticsRepository2.settings.getGrossProfit()
				- TacticsRepository2.settings.getFee());
		TacticsRepository2.settings.setTradeTimes(Integer.valueOf(
				(String) result.get("TradeTimes")).intValue());
		TacticsRepository2.settings.setProfitTimes(Integer.valueOf(
				(String) result.get("ProfitTimes")).intValue());
		TacticsRepository2.settings.setWinPercent(Float.valueOf(
				(String) result.get("WinPercent")).floatValue());
		TacticsRepository2.settings.setSingleMaxProfit(Float.valueOf(
				(String) result.get("SinglemaxProfit")).floatValue());
		TacticsRepository2.settings.setSingleMaxLoss(Float.valueOf(
				(String) result.get("SinglemaxLoss")).floatValue());
		TacticsRepository2.settings.setAvgProfit(Float.valueOf(
				(String) result.get("AvgProfit")).floatValue());
		TacticsRepository2.settings.setTotalGainPercent(Float.valueOf(
				(String) result.get("TotalGainPercent")).floatValue());
		TacticsRepository2.settings.setTargetPeriodPriceChangePercent(Float.valueOf(
				(String) result.get("TargetPeriodPriceChangePercent"))
				.floatValue());
		// Only the exact string "yes" counts as true, and a missing key throws a
		// NullPointerException at equals.
		TacticsRepository2.settings
				.setLeavingPositions(((String) result.get("LeavingPositions")).equals("yes"));
		// "Day" maps to DAILY, "Week" maps to WEEKLY, and any other value maps to MONTHLY.
		TacticsRepository2.settings.setPeriod((((String) result.get("period"))
				.equals("Day")) ? Period.DAILY
				: ((String) result.get("period")).equals("Week") ? Period.WEEKLY
						: Period.MONTHLY);
		TacticsRepository2.settings.setTrades(mes);
	}

	/**
	 * Shows the start date as year/month/day, with month and day padded to two digits. startMonth
	 * is a 0-based Calendar month, hence the +1. For example, startMonth 2 and startDay 7 take the
	 * third branch and give "/03/07" after the year.
	 */
	final void updateStartLabel() {
		if (startMonth + 1 < 10 && startDay >= 10) {
			startDateButton.setText(startYear + "/0" + (startMonth + 1) + "/"
					+ startDay);
		} else if (startDay < 10 && startMonth + 1 >= 10) {
			startDateButton.setText(startYear + "/" + (startMonth + 1) + "/0"
					+ startDay);
		} else if (startMonth + 1 < 10 && startDay < 10) {
			startDateButton.setText(startYear + "/0" + (startMonth + 1) + "/0"
					+ startDay);
		} else {
			startDateButton.setText(startYear + "/" + (startMonth + 1) + "/"
					+ startDay);
		}
	}

	/**
	 * Uses the same padding rules as updateStartLabel, applied to the end date and the end-date
	 * button.
	 */
	final void updateEndLabel() {
		if (endMonth + 1 < 10 && endDay >= 10) {
			endDateButton.setText(endYear + "/0" + (endMonth + 1) + "/"
					+ endDay);
		} else if (endMonth + 1 >= 10 && endDay < 10) {
			endDateButton.setText(endYear + "/" + (endMonth + 1) + "/0" + endDay);
		} else if (endMonth + 1 < 10 && endDay < 10) {
			endDateButton.setText(endYear + "/0" + (endMonth + 1) + "/0"
					+ endDay);
		} else {
			endDateButton.setText(endYear + "/" + (endMonth + 1) + "/" + endDay);
		}
	}

	/**
	 * Saves the current choice through TacticsRepository2 as a range type plus two packed dates: 0
	 * for periodOneRadio, 1 for periodThreeRadio and 2 for a custom range. restoreSelection
	 * switches on these same codes. Both preset types store 0 for the two dates.
	 */
	final void requestBacktest(int tacticsId) {
		if (periodOneRadio.isChecked())
			dataManager.setRangeSettings(tacticsId, 0, 0, 0);
		else if (periodThreeRadio.isChecked()) {
			dataManager.setRangeSettings(tacticsId, 1, 0, 0);
		} else {
			int startDate = DataUtils.packDate(startYear, startMonth, startDay);

			int endDate = DataUtils.packDate(endYear, endMonth, endDay);
			dataManager.setRangeSettings(tacticsId, 2, startDate, endDate);
		}
	}

	/**
	 * Reads the stored settings as {range type, packed start, packed end} and unpacks each nonzero
	 * date. Bits 0-4 hold the day, bits 5-8 the month index, and the bits above that the years
	 * after 1960. For example, (10 << 9) | (3 << 5) | 7 = 5223 unpacks to year 1960 + 10, month 3,
	 * day 7. A stored 0 sets all three parts to 0, which onCreate treats as no date.
	 */
	private void loadRange(int targetId) {
		int[] settings = this.dataManager.getRangeSettings(targetId);
		int startDate = settings[1];
		if (startDate != 0) {
			startYear = 1960 + (startDate >> 9);
			startMonth = startDate >> 5 & 0xF;
			startDay = startDate & 0x1F;
		} else {
			startYear = 0;
			startMonth = 0;
			startDay = 0;
		}
		int endDate = settings[2];
		if (endDate != 0) {
			endYear = 1960 + (endDate >> 9);
			endMonth = endDate >> 5 & 0xF;
			endDay = endDate & 0x1F;
		} else {
			endYear = 0;
			endMonth = 0;
			endDay = 0;
		}

		restoreSelection(settings[0], settings[1], settings[2]);
	}

	/**
	 * Applies a stored range type to the radios and the calendar text. Type 2 also moves the
	 * calendar to the start fields, so loadRange must set those fields before calling this. Any
	 * other type leaves the state unchanged.
	 */
	public void restoreSelection(int rangeType, int startDate, int endDate) {
		switch (rangeType) {
		case 0:
			useCustomRange = false;
			periodType = 1;
			periodOneRadio.setChecked(true);
			customRangeRadio.setChecked(false);
			periodThreeRadio.setChecked(false);

			calendarText.setVisibility(View.INVISIBLE);
			break;
		case 1:
			useCustomRange = false;
			periodType = 3;
			periodOneRadio.setChecked(false);
			customRangeRadio.setChecked(false);
			periodThreeRadio.setChecked(true);

			calendarText.setVisibility(View.INVISIBLE);
			break;
		case 2:
			useCustomRange = true;
			periodOneRadio.setChecked(false);
			periodThreeRadio.setChecked(false);
			customRangeRadio.setChecked(true);

			calendarText.setVisibility(View.VISIBLE);
			Calendar cal = Calendar.getInstance();
			cal.set(startYear, startMonth, startDay);
			calendarView.setDate(cal.getTimeInMillis());
			break;
		}
	}

	private void refreshRangeDisplay() {
		periodOneRadio.post(new HelpRunnable2(this));
	}

	/**
	 * Carries StrategyBacktestClient results back into this activity; onResume registers it.
	 */
	public BackTestingListener resultCallback = new RangeResultCallback(this);

	Bundle extrasBundle = new Bundle();

	TacticsRepository2 dataManager;

	/**
	 * True while calendar picks edit the start date and false for the end date; DateButtonListener
	 * sets it.
	 */
	boolean selectingStart = true;

	/**
	 * Decides whether LoadDataRunnable uses the custom start and end fields or a preset period
	 * when it builds the request.
	 */
	boolean useCustomRange;

	/**
	 * Preset period code: LoadDataRunnable treats 1 as one month back and any other value as one
	 * quarter back.
	 */
	int periodType = 1;

	LinearLayout calendarLayout;

	TextView startEndLabel;

	TextView calendarText;

	CalendarView calendarView;

	RadioButton periodOneRadio;

	RadioButton customRangeRadio;

	RadioButton periodThreeRadio;

	MainButton okButton;
	MainButton cancelButton;
	MainButton startDateButton;
	MainButton endDateButton;
	/**
	 * Date parts in Calendar form, with 0-based months. A startDay of 0 before the defaults are
	 * applied means no date was stored.
	 */
	int startYear;
	int startMonth;
	int startDay;
	int endYear;
	int endMonth;
	int endDay;
	/**
	 * The tactic whose range is edited and backtested, taken from the "Id" intent extra.
	 */
	int targetId;
	LoadingDialog progressDialog;
	Activity activity;
	/**
	 * Starts loadRunnable on a new thread for each click.
	 */
	View.OnClickListener okClickListener = new StartThreadClickListener(
			this);

	/**
	 * One runnable shared by all clicks; each OK click runs it on its own thread.
	 */
	Runnable loadRunnable = new LoadDataRunnable(this);

	View.OnClickListener dateClickListener = new DateButtonListener(
			this);

	View.OnClickListener radioClickListener = new RangeRadioListener(
			this);

	com.quadetec.android.quadetec.ui.util.CalendarDateListener calendarDateListener = new CalendarDateListener2(
			this);
}
