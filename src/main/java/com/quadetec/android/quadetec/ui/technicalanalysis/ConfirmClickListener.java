/*
 * Button in the save-drawings confirmation, labelled OK, that saves the current lines of the
 * fragment's static trendLineChart; it ignores the dialog and the button index it receives.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final ChartModeDialogListener parent;

    ConfirmClickListener(ChartModeDialogListener chartModeDialogListener) {
        this.parent = chartModeDialogListener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        TechnicalChartFragment.trendLineChart.saveLines();
    }
}
