/*
 * Screen for choosing a back test's date range, stored per settings id in TacticsRepository.
 * onCreate wires buttons and radios to their listeners and sizes the calendar. It then loads the
 * range for BackTesting.selectedRangeId, falls back to today when no start is stored, and points
 * the calendar at the start date. The three radios map to stored modes: all is 0 (rangeType 1),
 * custom is 1 (rangeType 3), and period is 2, with packed start and end dates. onPause detaches
 * the Screener listener.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.backtest.Screener;
import com.quadetec.android.quadetec.data.backtest.ScreenerListener;
import com.quadetec.android.quadetec.data.backtest.TacticsRepository;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.CalendarDateListener;
import com.quadetec.android.quadetec.ui.util.CalendarView;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.util.Calendar;

public class BackTestingRange extends ActionMenuActivity {
    MainButton okButton;
    MainButton cancelButton;
    MainButton startDateButton;
    MainButton endDateButton;
    RadioButton radioAll;
    RadioButton radioPeriod;
    RadioButton radioCustom;
    LinearLayout calendarContainer;
    CalendarView calendarView;
    TextView titleText;
    TextView calendarText;
    Activity activity;
    int endDay;
    int endMonth;
    int endYear;
    int startDay;
    int startMonth;
    int startYear;
    boolean dateSetByUser;
    Screener backTestListener;
    int rangeType;
    LoadingDialog loadingDialog;
    Bundle state = new Bundle();
    boolean hasCustomDate;
    TacticsRepository dataSource;


    /**
     * rangeType 1 matches the all radio until loadRange applies the stored mode.
     */
    public BackTestingRange() {
        dateSetByUser = true;
        rangeType = 1;

    }

    /**
     * The listener fields are built during construction, before onCreate, and each keeps this
     * activity to reach its views and dates later.
     */
    public ScreenerListener dataCallback =
            new RangeCallback(this);


    View.OnClickListener okClickListener = new StartTaskClickListener(this);

    Runnable refreshTask = new BackTestTask(this);


    View.OnClickListener dateClickListener = new RangeDateButtonListener(this);


    View.OnClickListener radioClickListener = new LegacyRangeRadioListener(this);

    CalendarDateListener dateChangeListener = new RangeCalendarListener(this);

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.back_testing_range);
        activity = this;
        okButton = (MainButton) findViewById(ViewIds.ok_btn);
        cancelButton = (MainButton) findViewById(ViewIds.cancel_btn);
        startDateButton = (MainButton) findViewById(ViewIds.start_date);
        endDateButton = (MainButton) findViewById(ViewIds.end_date);
        titleText = (TextView) findViewById(ViewIds.textView01);
        calendarText = (TextView) findViewById(ViewIds.calText);
        radioAll = (RadioButton) findViewById(ViewIds.radio01);
        radioPeriod = (RadioButton) findViewById(ViewIds.radio02);
        radioCustom = (RadioButton) findViewById(ViewIds.radio03);
        calendarContainer = (LinearLayout) findViewById(ViewIds.linearCalendar);
        calendarView = (CalendarView) findViewById(ViewIds.calendarView1);
        dataSource = new TacticsRepository(this);

        okButton.setOnClickListener(okClickListener);
        startDateButton.setOnClickListener(dateClickListener);
        endDateButton.setOnClickListener(dateClickListener);
        cancelButton.setOnClickListener(new ExitClickListener(this));
        radioAll.setOnClickListener(radioClickListener);
        radioPeriod.setOnClickListener(radioClickListener);
        radioCustom.setOnClickListener(radioClickListener);


        // The calendar height is 45% of the screen height above 800 px, else 40%; for example,
        // 1280 px gives 576 and 800 px gives 320.
        int contentViewHeight =
                getResources().getDisplayMetrics().heightPixels > 800 ?
                        (int) ((double) getResources().getDisplayMetrics().heightPixels * 0.45D)
                        : (int) ((double) getResources().getDisplayMetrics().heightPixels * 0.4D);

        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, contentViewHeight);

        calendarView.setLayoutParams(params);

        // Must come after the findViewById calls, because setRangeMode, called at the end of
        // loadRange, checks the radios and may move the calendar.
        loadRange(BackTesting.selectedRangeId);

        // startDay 0 means no stored start (modes 0 and 1 save zeros), so start and end both
        // become today. A stored start with a zero end keeps end at 0/0/0. Calendar.MONTH is
        // 0-based, like the stored month.
        if (startDay == 0) {
            Calendar calendar = Calendar.getInstance();
            startYear = calendar.get(Calendar.YEAR);
            startMonth = calendar.get(Calendar.MONTH);
            startDay = calendar.get(Calendar.DAY_OF_MONTH);
            endYear = calendar.get(Calendar.YEAR);
            endMonth = calendar.get(Calendar.MONTH);
            endDay = calendar.get(Calendar.DAY_OF_MONTH);
        }

        // cal.set takes the 0-based month, matching startMonth.
        Calendar cal = Calendar.getInstance();
        cal.set(startYear, startMonth, startDay);
        updateStartDateText();
        updateEndDateText();
        dateSetByUser = true;
        calendarView.setDate(cal.getTimeInMillis());
        // The radios are checked again from the hasCustomDate and rangeType that setRangeMode
        // left, so period wins over the other two.
        if (hasCustomDate) {
            radioPeriod.setChecked(true);
            calendarText.setVisibility(View.VISIBLE);
        } else {
            if (rangeType == 1)
                radioAll.setChecked(true);
            else if (rangeType == 3)
                radioCustom.setChecked(true);
            calendarText.setVisibility(View.INVISIBLE);
        }

        // The date listener is attached only after setDate, so the initial date is set before any
        // listener is in place.
        calendarView.setOnDateChangeListener(dateChangeListener);

        // The loading dialog is built once here, uses style 0 and is not cancelled by touches
        // outside it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setProgressStyle(0);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    private void scheduleRefresh() {
        // Posting to radioAll's queue runs HelpRunnable on the UI thread after onResume returns.
        radioAll.post(new HelpRunnable(this));
    }


    protected void onResume() {
        super.onResume();
        scheduleRefresh();
    }

    protected void onPause() {
        super.onPause();
        // The Screener listener is static, so clearing it on pause stops results from reaching
        // this paused screen.
        Screener.setListener((ScreenerListener) null);
        backTestListener = null;
    }

    /**
     * Formats year/month/day, turning the 0-based month into 1-12 and padding month and day to two
     * digits. For example, endMonth 2 and endDay 5 give "/03/05" after the year, and endMonth 10
     * and endDay 21 give "/11/21".
     */
    final void updateEndDateText() {
        if (endMonth + 1 < 10 && endDay >= 10)
            endDateButton.setText(
                    (new StringBuilder(String.valueOf(endYear))).append("/0")
                            .append(endMonth + 1).append("/")
                            .append(endDay).toString());



        else if (endMonth + 1 >= 10 && endDay < 10)
            endDateButton.setText((new StringBuilder(String.valueOf(endYear)))
                    .append("/").append(endMonth + 1).append("/0")
                    .append(endDay).toString());
        else if (endMonth + 1 < 10 && endDay < 10) {
            endDateButton.setText((new StringBuilder(String.valueOf(endYear)))
                    .append("/0").append(endMonth + 1).append("/0")
                    .append(endDay).toString());
        } else {

            endDateButton.setText((new StringBuilder(String.valueOf(endYear)))
                    .append("/").append(endMonth + 1).append("/")
                    .append(endDay).toString());
        }

    }

    /**
     * Same format as updateEndDateText for the start fields; startMonth 8 and startDay 7 give
     * "/09/07" after the year.
     */
    final void updateStartDateText() {
        if (startMonth + 1 < 10 && startDay >= 10)
            startDateButton.setText(
                    (new StringBuilder(String.valueOf(startYear))).append("/0")
                            .append(startMonth + 1).append("/")
                            .append(startDay).toString());



        else if (startDay < 10 && startMonth + 1 >= 10) {
            startDateButton.setText((new StringBuilder(String.valueOf(startYear)))
                    .append("/").append(startMonth + 1).append("/0")
                    .append(startDay).toString());
        } else if (startMonth + 1 < 10 && startDay < 10) {
            startDateButton.setText((new StringBuilder(String.valueOf(startYear)))
                    .append("/0").append(startMonth + 1).append("/0")
                    .append(startDay).toString());
        } else {
            startDateButton.setText((new StringBuilder(String.valueOf(startYear)))
                    .append("/").append(startMonth + 1).append("/")
                    .append(startDay).toString());
        }
    }

    /**
     * Routed through runOnUiThread with a SetMessageRunnable, so it may be called from a non-UI
     * thread.
     */
    public void setLoadingMessage(String s) {
        runOnUiThread(new SetMessageRunnable(this, s));
    }

    /**
     * Saves settings id i from the radios. all gives mode 0 and custom gives mode 1, both with
     * zero dates. Otherwise period gives mode 2 with the start and end packed by
     * DataUtils.packDate, using the 0-based months.
     */
    void saveRange(int i) {
        if (radioAll.isChecked())
            dataSource.saveSettingValues(i, 0, 0, 0);
        else if (radioCustom.isChecked()){
            dataSource.saveSettingValues(i, 1, 0, 0);
        }else {
            int dateSt = DataUtils.packDate(startYear, startMonth, startDay);
            int dateEd = DataUtils.packDate(endYear, endMonth, endDay);
            dataSource.saveSettingValues(i, 2, dateSt, dateEd);
        }

    }

    /**
     * Reads [mode, packedStart, packedEnd] for id i. A packed value of 5193 splits into year
     * offset 10 (1970), month 2 and day 9; a packed 0 leaves that date as 0/0/0.
     */
    private void loadRange(int i) {
        int rangeSetting[] = dataSource.getSettingValues(i);
        int rangePeriod = rangeSetting[1];
        // packed date: year offset from 1960 in bits 9+, month in bits 5-8, day in bits 0-4
        if (rangePeriod != 0) {
            startYear = 1960 + (rangePeriod >> 9);
            startMonth = (rangePeriod >> 5) & 15;
            startDay = rangePeriod & 31;
        } else {
            startYear = 0;
            startMonth = 0;
            startDay = 0;
        }

        rangePeriod = rangeSetting[2];

        if (rangePeriod != 0) {
            endYear = 1960 + (rangePeriod >> 9);
            endMonth = (rangePeriod >> 5) & 15;
            endDay = rangePeriod & 31;
        } else {
            endYear = 0;
            endMonth = 0;
            endDay = 0;
        }
        // Called after both dates are unpacked, because mode 2 moves the calendar to
        // startYear/startMonth/startDay.
        setRangeMode(rangeSetting[0], rangeSetting[1], rangeSetting[2]);
    }

    /**
     * Mode 0 checks all (rangeType 1) and mode 1 checks custom (rangeType 3), both hiding the
     * calendar text. Mode 2 checks period, shows the text and keeps the previous rangeType. Any
     * other mode changes nothing.
     */
    public void setRangeMode(int mode, int start, int end) {

        switch (mode) {
            case 0:
                hasCustomDate = false;
                rangeType = 1;
                radioAll.setChecked(true);
                radioPeriod.setChecked(false);
                radioCustom.setChecked(false);
                calendarText.setVisibility(View.INVISIBLE);

                break;
            case 1:
                hasCustomDate = false;
                rangeType = 3;
                radioAll.setChecked(false);
                radioPeriod.setChecked(false);
                radioCustom.setChecked(true);
                calendarText.setVisibility(View.INVISIBLE);
                break;
            case 2: // date range
                hasCustomDate = true;
                radioAll.setChecked(false);
                radioCustom.setChecked(false);
                radioPeriod.setChecked(true);
                calendarText.setVisibility(View.VISIBLE);
                Calendar cal = Calendar.getInstance();
                cal.set(startYear, startMonth, startDay);
                calendarView.setDate(cal.getTimeInMillis());
                break;
        }
    }

}
