/*
 * Handles the calendar dialog's confirm button by settling the start-date fields on the shared
 * activity and then packing them into branchCode.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.portfolio.Formats;

import java.util.Calendar;

class CalendarDateSetListener implements DialogInterface.OnClickListener {
    final CalendarPickerClickListener owner;

    CalendarDateSetListener(CalendarPickerClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // isLoading picks the path: false rebuilds the date from the current system date, while
        // true keeps the stored startDate and clears the flag.
        if (!owner.owner.isLoading) {
            Calendar calendar = Calendar.getInstance();
            owner.owner.startYear = calendar.get(Calendar.YEAR);
            owner.owner.month = calendar.get(Calendar.MONTH);
            // Calendar.MONTH counts from zero, so January's 0 becomes 1 here before it is
            // formatted and packed.
            owner.owner.month++;
            owner.owner.day = calendar.get(Calendar.DAY_OF_MONTH);

            owner.owner.startDate = new StringBuilder(String.valueOf(owner.owner.startYear)).append("/").append(owner.owner.month).append("/").append(owner.owner.day).toString();
            owner.owner.startDate = Formats.formatDate(owner.owner.startDate);
            owner.owner.enterDateEdit.setText(owner.owner.startDate);
        } else {
            owner.owner.enterDateEdit.setText(owner.owner.startDate);
            owner.owner.isLoading = false;
        }

        // This runs after both paths, so branchCode follows startYear, month and day as they stand
        // after the branch.
        owner.owner.branchCode = DataUtils.packDate(owner.owner.startYear, owner.owner.month, owner.owner.day);
    }
}
