/*
 * Stores the date chosen on the calendar in WarrantSettingActivity, adding one to the month;
 * SaveResultClickListener later returns these three fields.
 */
package com.quadetec.android.quadetec.ui.warrant;

import com.quadetec.android.quadetec.ui.util.CalendarView;
import com.quadetec.android.quadetec.ui.util.CalendarDateListener;

class SettingDateListener implements CalendarDateListener {
    final WarrantSettingActivity activity;

    SettingDateListener(WarrantSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateChanged(CalendarView view, int year, int month, int dayOfMonth) {
        activity.year = year;
        activity.month = month + 1;
        activity.day = dayOfMonth;
    }
}
