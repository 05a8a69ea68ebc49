/*
 * Calendar listener that turns a picked day into the activity's selectedDate and switches the
 * filter dialog to date mode.
 */
package com.quadetec.android.quadetec.ui.canlendar;

import com.quadetec.android.quadetec.ui.util.CalendarDateListener;
import com.quadetec.android.quadetec.ui.util.CalendarView;

class DateSelectedListener implements CalendarDateListener {
    final RegularCanlendarActivity activity;

    DateSelectedListener(RegularCanlendarActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * @see com.quadetec.android.quadetec.ui.util.CalendarDateListener#onDateChanged(com.quadetec.android.quadetec.ui.util.CalendarView, int, int, int)
     */
    @Override
    public void onDateChanged(CalendarView view, int year, int month, int dayOfMonth) {
        activity.selectedYear = year;
        // The stored month is one more than the passed value, so a passed 2 becomes 3, which
        // normalizeDate then pads to "03".
        activity.selectedMonth = month + 1;
        activity.selectedDay = dayOfMonth;
        activity.selectedDate = activity.selectedYear + "/" + activity.selectedMonth + "/" + activity.selectedDay;
        activity.selectedDate = activity.normalizeDate(activity.selectedDate);
        activity.filterMode = 1;
        // If the date radio was not already checked, this also runs DirectionCheckListener, which
        // rebuilds selectedDate from the same year, month and day fields.
        activity.dateRadio.setChecked(true);
    }
}
