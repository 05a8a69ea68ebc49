/*
 * Handler for the button labelled cancel in the save-drawings dialog; its click does nothing, so
 * the drawn lines are not saved.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.DialogInterface;

class CancelClickListener2 implements DialogInterface.OnClickListener {
    final ChartModeDialogListener parent;

    CancelClickListener2(ChartModeDialogListener chartModeDialogListener) {
        this.parent = chartModeDialogListener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
    }
}
