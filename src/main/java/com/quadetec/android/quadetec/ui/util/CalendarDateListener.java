/*
 * Callback receiving the CalendarView whose date changed, plus three int values.
 */
package com.quadetec.android.quadetec.ui.util;

public interface CalendarDateListener
{
    void onDateChanged(CalendarView calendarview, int i, int j, int k);
}
