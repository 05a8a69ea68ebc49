/*
 * Writes the dialog's result into the page when OK is pressed: the end-date text field is filled
 * in and pageIndex is packed from the year, month and day fields.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.portfolio.Formats;

import java.util.Calendar;

/**
 * CalendarOkClick button listener
 */
class CalendarOkClickListener implements DialogInterface.OnClickListener {
    final CalendarDialogClickListener parent;

    /**
     * @param listener Calendar picker listener
     */
    CalendarOkClickListener(CalendarDialogClickListener listener) {
        parent = listener;
    }

    /**
     * Applies the picked date, or today's date when none was picked.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A cleared isRefreshing flag takes the branch that rebuilds year, month, day and endDate
        // from the current date.
        if (!parent.page.isRefreshing) {
            Calendar singleDateTime = Calendar.getInstance();
            parent.page.interestYear = singleDateTime.get(Calendar.YEAR);
            parent.page.interestMonth = singleDateTime.get(Calendar.MONTH);
            // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12; March comes back as 2 and
            // is stored as 3.
            parent.page.interestMonth = parent.page.interestMonth + 1;
            parent.page.dayEnd = singleDateTime.get(Calendar.DAY_OF_MONTH);

            parent.page.endDate = parent.page.interestYear + "/"
                    + parent.page.interestMonth + "/" + parent.page.dayEnd
                    + "";
            parent.page.endDate = Formats.formatDate(parent.page.endDate);

            parent.page.fieldJ.setText(parent.page.endDate);
        } else {
            // Here endDate and the interest fields must already hold the picked date; the flag is
            // cleared so the next OK uses today again.
            parent.page.fieldJ.setText(parent.page.endDate);
            parent.page.isRefreshing = false;
        }
        parent.page.pageIndex = DataUtils.packDate(
                parent.page.interestYear, parent.page.interestMonth,
                parent.page.dayEnd);
    }
}
