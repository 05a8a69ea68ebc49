package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.DialogInterface;

/**
 * Receives the minute-period choice from the toolbar dialog. It dismisses the dialog, passes the
 * chosen time_line item index to the chart fragment, then updates the toolbar and reloads.
 */
class ChartTypeDialogListener implements DialogInterface.OnClickListener {
	final ChartToolbarClickListener owner;
	
	ChartTypeDialogListener(ChartToolbarClickListener chartToolbarClickListener) {
		this.owner = chartToolbarClickListener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	    dialog.dismiss();
	    this.owner.owner.setMinutePeriod(which);
	    this.owner.owner.updateToolbar();
	    this.owner.owner.reload();
	}
}
