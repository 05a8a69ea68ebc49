/*
 * On confirm, moves the two setting inputs into the price and fluctuation fields, writes the
 * selected date as year-month-day, then refreshes the result table.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final WarrantSituationalFragment owner;

    ConfirmClickListener(WarrantSituationalFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.priceEdit.setText(owner.settingEdit1.getText().toString());
        owner.fluctuationEdit.setText(owner.settingEdit2.getText().toString());
        // Parts are not zero-padded: month 3 and day 5 give "-3-5".
        owner.evaluationDateEdit.setText((owner.selectedYear+"-"+owner.selectedMonth+"-"+owner.selectedDay).toString());
        owner.fillResultTable();
    }

}
