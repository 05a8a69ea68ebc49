/*
 * Points the BranchDaySelection calendar at the start or end date of a range. For the start or end
 * button, it sets the static calendarMode, labels the calendar with the matching text and moves it
 * to the stored static date. After either button, the range radio is checked and the label is
 * shown.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.view.View;
import android.widget.Button;

import com.quadetec.android.resources.ResourceIds2;

import java.util.Calendar;

/* package */class DateModeClickListener implements View.OnClickListener {
  final BranchDaySelection selection;

  DateModeClickListener(BranchDaySelection branchDaySelection) {
    this.selection = branchDaySelection;
  }

  public void onClick(View v) {
    Calendar calendar = Calendar.getInstance();
    // dateInitialized records which end is being edited: true after the start button, false after
    // the end button.
    if (((Button) v).getId() == this.selection.startDateButton
        .getId()) {
      this.selection.dateInitialized = true;
      BranchDaySelection.calendarMode = true;
      this.selection.calendarText.setText(this.selection.getResources()
          .getString(ResourceIds2.startText));
      // Calendar.set takes a zero-based month, so startMonth must already be zero-based (0 for
      // January) to land on the intended day. The time of day is kept from the current moment.
      calendar.set(BranchDaySelection.startYear, BranchDaySelection.startMonth,
          BranchDaySelection.startDay);
      this.selection.calendarView.setDate(calendar.getTimeInMillis());
    } else if (((Button) v).getId() == this.selection.endDateButton
        .getId()) {
      this.selection.dateInitialized = false;
      BranchDaySelection.calendarMode = true;
      this.selection.calendarText.setText(this.selection.getResources()
          .getString(ResourceIds2.endText));
      calendar.set(BranchDaySelection.endYear, BranchDaySelection.endMonth,
          BranchDaySelection.endDay);
      this.selection.calendarView.setDate(calendar.getTimeInMillis());
      
    }
    
    // These steps run for any clicked view, even one matching neither button, so every click
    // leaves range mode selected and the label visible.
    this.selection.singleDateRadio.setChecked(false);
    this.selection.rangeRadio.setChecked(true);
    
    this.selection.calendarText.setVisibility(View.VISIBLE);

  }
}
