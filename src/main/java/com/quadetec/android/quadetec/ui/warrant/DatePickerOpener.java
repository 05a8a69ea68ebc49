/*
 * Opens a date picker preset to the fragment's evaluation year, month and day, and reports the
 * choice to its dateSetListener; the month passes through unchanged, so it must stay zero-based.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.app.DatePickerDialog;
import android.view.View;

class DatePickerOpener implements View.OnClickListener {

    final WarrantSituationalFragment fragment;

    DatePickerOpener(WarrantSituationalFragment param) {
        fragment = param;
    }

    @Override
    public void onClick(View v) {
        DatePickerDialog evaluationDateDialog = new DatePickerDialog(fragment.getActivity(), fragment.dateSetListener,
                fragment.evaluationYear, fragment.evaluationMonth, fragment.evaluationDay);
        evaluationDateDialog.show();
    }
}
