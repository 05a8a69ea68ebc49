/*
 * Records the date chosen in the picker on the situational fragment and then recomputes its result
 * table.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.app.DatePickerDialog;
import android.util.Log;
import android.widget.DatePicker;

class DateSetListener implements DatePickerDialog.OnDateSetListener {

    final WarrantSituationalFragment fragment;

    DateSetListener(WarrantSituationalFragment param) {
        fragment = param;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker months are zero-based, so one is added for the text: a picker month of 2
        // shows as "-3-". No part is zero-padded.
        String temp = String.valueOf(year) + "-" + String.valueOf(month + 1)
                + "-" + String.valueOf(dayOfMonth);

        fragment.evaluationDateEdit.setText(temp);

        Log.d("temp1", String.valueOf(month));

        // The evaluation fields keep the zero-based month so DatePickerOpener reopens the dialog
        // on this date; the current fields hold the one-based month.
        fragment.evaluationYear = year;
        fragment.evaluationMonth = month;
        fragment.evaluationDay = dayOfMonth;

        fragment.currentYear = year;
        fragment.currentMonth = (month + 1);
        fragment.currentDay = dayOfMonth;

        Log.d("temp1", String.valueOf(fragment.currentMonth));

        // Runs last so the table sees the fields just set.
        fragment.fillResultTable();
    }
}
