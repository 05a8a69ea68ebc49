/*
 * Dialog button listener that cancels the dialog whichever button was pressed, leaving the chart
 * untouched.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.DialogInterface;

class ChartCancelDialogListener implements DialogInterface.OnClickListener {
	final ConsultancyTrendLineChart chart;
	
	ChartCancelDialogListener(ConsultancyTrendLineChart chart) {
		this.chart = chart;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
