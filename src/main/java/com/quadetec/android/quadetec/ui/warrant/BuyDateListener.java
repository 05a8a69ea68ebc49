/*
 * Copies a date picked on the calendar into the fragment, writing the same year, month and day to
 * both the selected and the current date fields.
 */
package com.quadetec.android.quadetec.ui.warrant;

import com.quadetec.android.quadetec.ui.util.CalendarView;
import com.quadetec.android.quadetec.ui.util.CalendarDateListener;

class BuyDateListener implements CalendarDateListener {
    final WarrantSituationalFragment owner;

    BuyDateListener(WarrantSituationalFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onDateChanged(CalendarView view, int year, int month, int dayOfMonth) {
        owner.selectedYear = year;
        // The month is stored plus one; ConfirmClickListener prints it without padding.
        owner.selectedMonth = month + 1;
        owner.selectedDay = dayOfMonth;

        owner.currentYear = year;
        owner.currentMonth = month + 1;
        owner.currentDay = dayOfMonth;
    }
}
