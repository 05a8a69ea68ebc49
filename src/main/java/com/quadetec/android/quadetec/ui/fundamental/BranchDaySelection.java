/*
 * Lets the user choose the day span for several broker, branch and fundamental screens: a fixed
 * period of 1, 5, 10 or 20 days, or a start and end date on a calendar. The period, dates and mode
 * live in static fields, so they outlast each instance and carry over to the next opening.
 * onCreate binds the views, wires listeners built in field initialisers, sizes the calendar,
 * restores the dates and mode, and finally lets the calling screen, named by the "from" extra,
 * decide mode and period. Any activity result delivered here closes the screen.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quadetec.android.quadetec.BaseResumePauseFragment;
import com.quadetec.android.quadetec.ui.mainbargainingchip.MainBargainingChipActivity;
import com.quadetec.android.quadetec.ui.technicalanalysis.BranchFragment;
import com.quadetec.android.quadetec.ui.util.CalendarView;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.util.SymbolCache;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.Calendar;

public class BranchDaySelection
  extends BaseResumePauseFragment
{
  /**
   * Chosen number of days; the buttons offer 1, 5, 10 and 20, and onCreate resets it from the
   * caller, to 1 in range mode.
   */
  public static int period = 1;
  /**
   * Range start; the month is zero-based as Calendar returns it, and a startDay of 0 means no date
   * has been set yet in this process.
   */
  static int startYear;
  static int startMonth;
  static int startDay;
  /**
   * Range end, with the same zero-based month.
   */
  static int endYear;
  static int endMonth;
  static int endDay;
  /**
   * True for the date-range radio; kept between openings unless onCreate overrides it.
   */
  static boolean calendarMode;
  TextView headerText;
  TextView periodText;
  TextView rangeText;
  TextView calendarText;
  MainButton oneDayButton;
  MainButton fiveDayButton;
  MainButton tenDayButton;
  MainButton twentyDayButton;
  MainButton okButton;
  MainButton startDateButton;
  MainButton endDateButton;
  RadioButton singleDateRadio;
  RadioButton rangeRadio;
  CalendarView calendarView;
  LinearLayout calendarLayout;
  /**
   * Value of the "from" extra, naming the caller whose shared period seeds this screen.
   */
  String sourceKey;
  /**
   * needCalendar keeps its default true when no extras arrive; Bundle.getBoolean gives false for a
   * missing key, so extras without needCalendar hide the calendar.
   */
  boolean needCalendar = true, dateInitialized = true;
  Activity activity;
  Bundle savedState = new Bundle();
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(LayoutIds.fundamental_day_selection);
    
    activity = this;
    
    oneDayButton = (MainButton) findViewById(ViewIds.button01);
    fiveDayButton = (MainButton) findViewById(ViewIds.button02);
    tenDayButton = (MainButton) findViewById(ViewIds.button03);
    twentyDayButton = (MainButton) findViewById(ViewIds.button04);
    okButton = (MainButton) findViewById(ViewIds.ok_btn);
    startDateButton = (MainButton) findViewById(ViewIds.start_date);
    endDateButton = (MainButton) findViewById(ViewIds.end_date);
    headerText = (TextView) findViewById(ViewIds.textView01);
    periodText = (TextView) findViewById(ViewIds.textView03);
    rangeText = (TextView) findViewById(ViewIds.textView04);
    calendarText = (TextView) findViewById(ViewIds.calText);
    singleDateRadio = (RadioButton) findViewById(ViewIds.radio01);
    rangeRadio = (RadioButton) findViewById(ViewIds.radio02);
    calendarLayout = (LinearLayout) findViewById(ViewIds.linearCalendar);
    calendarView = (CalendarView) findViewById(ViewIds.calendarView1);
    
    oneDayButton.setOnClickListener(periodClickListener);
    fiveDayButton.setOnClickListener(periodClickListener);
    tenDayButton.setOnClickListener(periodClickListener);
    twentyDayButton.setOnClickListener(periodClickListener);
    okButton.setOnClickListener(okClickListener);
    startDateButton.setOnClickListener(dateClickListener);
    endDateButton.setOnClickListener(dateClickListener);
    
    singleDateRadio.setOnClickListener(radioClickListener);
    rangeRadio.setOnClickListener(radioClickListener);
    
    // The calendar takes a larger share of taller screens
    int d = getResources().getDisplayMetrics().heightPixels;
    int calHeight;
    // 800 pixels or fewer gets 40% of the height, taller screens 45%; for example 800 gives 320
    // and 1280 gives 576, with the cast truncating.
    if (d <= 800) {
      calHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.4);
    } else {
      calHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.45);
    }
    // The height given here replaces the layout's, and the width fills the parent.
    calendarView.setLayoutParams(new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.FILL_PARENT, calHeight));
    // Attached before setDate below; the check after that call reverts any mode switch it causes.
    calendarView.setOnDateChangeListener(calendarChangeListener);
    // Only on the first opening, with startDay still 0, are both ends set to today; later openings
    // keep the last chosen dates.
    if (startDay == 0) {
      Calendar calendar = Calendar.getInstance();
      startYear = calendar.get(Calendar.YEAR);
      startMonth = calendar.get(Calendar.MONTH);
      startDay = calendar.get(Calendar.DAY_OF_MONTH);
      endYear = calendar.get(Calendar.YEAR);
      endMonth = calendar.get(Calendar.MONTH);
      endDay = calendar.get(Calendar.DAY_OF_MONTH);
    }
    // Radios first show the mode kept from last time; the calendar and caller checks below may
    // change it.
    if (calendarMode) {
      rangeRadio.setChecked(true);
    } else {
      singleDateRadio.setChecked(true);
    }
    updateStartDateButton();
    updateEndDateButton();
    Calendar calendar = Calendar.getInstance();
    // Mode saved before setDate so a switch caused by that call can be reverted.
    boolean backup = calendarMode;
    // The calendar shows the range start; set with year, month and day leaves the current time of
    // day in place.
    calendar.set(startYear, startMonth, startDay);
    dateInitialized = true;
    calendarView.setDate(calendar.getTimeInMillis());
    // Setting the date may have switched to calendar mode; undo that
    if ((!backup) && (calendarMode)) {
      calendarMode = backup;
      singleDateRadio.setChecked(true);
      rangeRadio.setChecked(false);
    }
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      sourceKey = bundle.getString("from");
      needCalendar = bundle.getBoolean("needCalendar");
    }
    // Without the calendar only fixed periods are possible, so single mode is forced.
    if (needCalendar) {
      calendarLayout.setVisibility(View.VISIBLE);
    } else {
      calendarLayout.setVisibility(View.GONE);
      singleDateRadio.setChecked(true);
      rangeRadio.setChecked(false);
      calendarMode = false;
    }
    // Each caller keeps its own period object: getMinutes of 0 means a date range was chosen, any
    // other value is the day count. Example: 5 gives period 5 in single mode; 0 gives period 1
    // with range mode and the calendar caption shown. A key matching no branch leaves the restored
    // mode and period.
    if (sourceKey.equals("BrokerBranchInOut"))
    {
      if (BrokerBranchInOut.dayRange.getMinutes() == 0)
      {
        period = 1;
        singleDateRadio.setChecked(false);
        rangeRadio.setChecked(true);
        calendarMode = true;
      }
      else
      {
        period = BrokerBranchInOut.dayRange.getMinutes();
        singleDateRadio.setChecked(true);
        rangeRadio.setChecked(false);
        calendarMode = false;
      }
    }
    else if (sourceKey.equals("CustomBranchInOut"))
    {
      if (BrokerBranchInOut2.selectedPeriod.getMinutes() == 0)
      {
        period = 1;
        singleDateRadio.setChecked(false);
        rangeRadio.setChecked(true);
        calendarMode = true;
      }
      else
      {
        period = BrokerBranchInOut2.selectedPeriod.getMinutes();
        singleDateRadio.setChecked(true);
        rangeRadio.setChecked(false);
        calendarMode = false;
      }
    }
    else if (sourceKey.equals("BrokerInOut"))
    {
      if (BrokerInOut.dayRange.getMinutes() == 0)
      {
        period = 1;
        singleDateRadio.setChecked(false);
        rangeRadio.setChecked(true);
        calendarMode = true;
      }
      else
      {
        period = BrokerInOut.dayRange.getMinutes();
        singleDateRadio.setChecked(true);
        rangeRadio.setChecked(false);
        calendarMode = false;
      }
    }
    else if (sourceKey.equals("MainBargainingChip"))
    {
      if (MainBargainingChipActivity.dayRange.getMinutes() == 0)
      {
        period = 1;
        singleDateRadio.setChecked(false);
        rangeRadio.setChecked(true);
        calendarMode = true;
      }
      else
      {
        period = MainBargainingChipActivity.dayRange.getMinutes();
        singleDateRadio.setChecked(true);
        rangeRadio.setChecked(false);
        calendarMode = false;
      }
    }
    else if (sourceKey.equals("FundamentalBroker_MainPlus"))
    {
      if (FundamentalBroker.branchPeriod.getMinutes() == 0)
      {
        period = 1;
        singleDateRadio.setChecked(false);
        rangeRadio.setChecked(true);
        calendarMode = true;
      }
      else
      {
        period = FundamentalBroker.branchPeriod.getMinutes();
        singleDateRadio.setChecked(true);
        rangeRadio.setChecked(false);
        calendarMode = false;
      }
    }
    else if (sourceKey.equals("FundamentalBroker_Main"))
    {
      // FundamentalBroker_Main reads orderQuantity rather than a period field, with the same
      // 0-or-count rule.
      if (FundamentalMainFragment.orderQuantity.getMinutes() == 0)
      {
        period = 1;
        singleDateRadio.setChecked(false);
        rangeRadio.setChecked(true);
        calendarMode = true;
      }
      else
      {
        period = FundamentalMainFragment.orderQuantity.getMinutes();
        singleDateRadio.setChecked(true);
        rangeRadio.setChecked(false);
        calendarMode = false;
      }
    }
    else if (sourceKey.equals("MainAnalysis"))
    {
      if (MainAnalysisFragment.period.getMinutes() == 0)
      {
        period = 1;
        singleDateRadio.setChecked(false);
        rangeRadio.setChecked(true);
        calendarMode = true;
      }
      else
      {
        period = MainAnalysisFragment.period.getMinutes();
        singleDateRadio.setChecked(true);
        rangeRadio.setChecked(false);
        calendarMode = false;
      }
    }
    else if (sourceKey.equals("MainPrice"))
    {
      if (FundamentalPriceFragment.period.getMinutes() == 0)
      {
        period = 1;
        singleDateRadio.setChecked(false);
        rangeRadio.setChecked(true);
        calendarMode = true;
      }
      else
      {
        period = FundamentalPriceFragment.period.getMinutes();
        singleDateRadio.setChecked(true);
        rangeRadio.setChecked(false);
        calendarMode = false;
      }
    }
    else if (sourceKey.equals("BranchSettingFragment"))
    {
      if (BranchFragment.period.getMinutes() == 0)
      {
        period = 1;
        singleDateRadio.setChecked(false);
        rangeRadio.setChecked(true);
        calendarMode = true;
      }
      else
      {
        period = BranchFragment.period.getMinutes();
        singleDateRadio.setChecked(true);
        rangeRadio.setChecked(false);
        calendarMode = false;
      }
    }
    // INVISIBLE keeps the caption's space, so switching modes does not shift the layout.
    calendarText.setVisibility(calendarMode ? View.VISIBLE : View.INVISIBLE);
    highlightPeriodButton(period);
    // The number is shown even if it matches no button, such as a caller's 3.
    periodText.setText(String.valueOf(period));
  }
  
  /**
   * Listeners are built in field initialisers, which run before onCreate, so they exist when the
   * views are wired; each gets this screen to work on.
   */
  View.OnClickListener periodClickListener = new DayButtonClickListener(this);
  
  View.OnClickListener okClickListener = new BranchDaySelectionListener(this);
  
  View.OnClickListener dateClickListener = new DateModeClickListener(this);
  
  View.OnClickListener radioClickListener = new BranchDayClickListener(this);
  
  /**
   * The field is typed with the full ui.util name because the simple name CalendarDateListener
   * here resolves to this package's class, whose instance is assigned.
   */
  com.quadetec.android.quadetec.ui.util.CalendarDateListener calendarChangeListener = new CalendarDateListener(this);
  
  /**
   * Writes the start as year/MM/dd, zero-padding a month or day below 10 and adding 1 to the
   * zero-based month. Example: startMonth 2, startDay 7 gives year/03/07; startMonth 10, startDay
   * 15 gives year/11/15.
   */
  final void updateStartDateButton()
  {
    if ((startMonth + 1 < 10) && (startDay >= 10)) {
      startDateButton.setText(String.valueOf(startYear) + "/0" + (startMonth + 1) + "/" + startDay);
    } else if ((startDay < 10) && (startMonth + 1 >= 10)) {
      startDateButton.setText(String.valueOf(startYear) + "/" + (startMonth + 1) + "/0" + startDay);
    } else if ((startMonth + 1 < 10) && (startDay < 10)) {
      startDateButton.setText(String.valueOf(startYear) + "/0" + (startMonth + 1) + "/0" + startDay);
    } else {
      startDateButton.setText(String.valueOf(startYear) + "/" + (startMonth + 1) + "/" + startDay);
    }
  }
  
  /**
   * Same year/MM/dd padding for the range end; the branches are ordered differently but cover the
   * same four cases.
   */
  final void updateEndDateButton()
  {
    if ((endMonth + 1 < 10) && (endDay >= 10)) {
      endDateButton.setText(String.valueOf(endYear) + "/0" + (endMonth + 1) + "/" + endDay);
    } else if ((endMonth + 1 >= 10) && (endDay < 10)) {
      endDateButton.setText(String.valueOf(endYear) + "/" + (endMonth + 1) + "/0" + endDay);
    } else if ((endMonth + 1 < 10) && (endDay < 10)) {
      endDateButton.setText(String.valueOf(endYear) + "/0" + (endMonth + 1) + "/0" + endDay);
    } else {
      endDateButton.setText(String.valueOf(endYear) + "/" + (endMonth + 1) + "/" + endDay);
    }
  }
  
  /**
   * Selects exactly the button for 1, 5, 10 or 20 and clears the other three; any other value
   * leaves all four unchanged.
   */
  final void highlightPeriodButton(int period)
  {
    if (period == 1)
    {
      oneDayButton.setSelected(true);
      fiveDayButton.setSelected(false);
      tenDayButton.setSelected(false);
      twentyDayButton.setSelected(false);
    }
    else if (period == 5)
    {
      oneDayButton.setSelected(false);
      fiveDayButton.setSelected(true);
      tenDayButton.setSelected(false);
      twentyDayButton.setSelected(false);
    }
    else if (period == 10)
    {
      oneDayButton.setSelected(false);
      fiveDayButton.setSelected(false);
      tenDayButton.setSelected(true);
      twentyDayButton.setSelected(false);
    }
    else if (period == 20)
    {
      oneDayButton.setSelected(false);
      fiveDayButton.setSelected(false);
      tenDayButton.setSelected(false);
      twentyDayButton.setSelected(true);
    }
  }
  
  /**
   * Whatever the request or result code, a returned result closes this screen as well.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    finish();
  }
  
  /**
   * Only the online-helper item is acted on; returning false lets the usual menu handling go on.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    super.onOptionsItemSelected(item);
    final CharSequence title = item.getTitle();
    // Items are matched by title text, so the item must use exactly this string.
    if (title.equals(getResources().getString(ResourceIds2.online_helper_on))) {
      showOnlineHelper();
    }
    return false;
  }
  
  /**
   * Chooses the helper file by calendar visibility: interval1 with the calendar, interval2
   * without, both loaded against the root view.
   */
  private void showOnlineHelper()
  {
    if (needCalendar) {
      SymbolCache.loadSymbols(this, singleDateRadio.getRootView(), "online_helper_date_interval1.xml");
    } else {
      SymbolCache.loadSymbols(this, singleDateRadio.getRootView(), "online_helper_date_interval2.xml");
    }
  }
}
