/*
 * Radio listener in the filter dialog that sets filterMode and selectedDate: the total radio gives
 * mode 0 and an empty date, the date radio mode 1 and a padded date.
 */
package com.quadetec.android.quadetec.ui.canlendar;

import android.widget.RadioGroup;

class DirectionCheckListener implements RadioGroup.OnCheckedChangeListener {
    final RegularCanlendarActivity activity;

    DirectionCheckListener(RegularCanlendarActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.RadioGroup.OnCheckedChangeListener#onCheckedChanged(android.widget.RadioGroup, int)
     */
    @Override
    public void onCheckedChanged(RadioGroup radGroup, int checkedId) {
        if (checkedId == activity.totalRadio.getId()) {
            activity.filterMode = 0;
            activity.selectedDate = "";
        } else if (checkedId == activity.dateRadio.getId()) {
            activity.filterMode = 1;
            // selectedYear stays 0 until a day is picked in the calendar, so in that case the date
            // falls back to currentDate, padded the same way.
            if (activity.selectedYear != 0) {
                activity.selectedDate = activity.normalizeDate(activity.selectedYear + "/" + activity.selectedMonth + "/" + activity.selectedDay);
            } else {
                activity.selectedDate = activity.normalizeDate(activity.currentDate);
            }
        }
    }

}
