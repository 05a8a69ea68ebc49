/*
 * Dialog button handler that reopens the owning chart's alert menu with the values, line choice,
 * baseline and index it was built with, passing true as the final flag.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.DialogInterface;

class AlertApplyListener implements DialogInterface.OnClickListener {
    final IndicatorChartView owner;
    private final double[] values;
    private final boolean primaryLine;
    private final double baseValue;
    private final int index;

    AlertApplyListener(IndicatorChartView owner, double[] values, boolean primaryLine, double baselineValue, int index) {
        this.owner = owner;
        this.values = values;
        this.primaryLine = primaryLine;
        baseValue = baselineValue;
        this.index = index;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The dialog and the clicked button are ignored; only the stored arguments reach
        // showAlertMenu.
        owner.showAlertMenu(values, primaryLine, baseValue, index, true);
    }
}
