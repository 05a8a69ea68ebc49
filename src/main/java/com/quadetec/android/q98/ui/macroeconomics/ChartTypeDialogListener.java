/*
 * Applies a pick from the chart-type dialog. In compare mode it stores the pick in
 * compareChartSelection and calls applyChartType. Otherwise it stores chartTypeSelection and calls
 * applyCompareChartType.
 */
package com.quadetec.android.q98.ui.macroeconomics;

import android.app.AlertDialog;
import android.content.DialogInterface;

class ChartTypeDialogListener implements DialogInterface.OnClickListener {
	final MacroeconomicsIndexFragment fragment;

	ChartTypeDialogListener(MacroeconomicsIndexFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (this.fragment.indexChartView.getCmopareMode()) {
			this.fragment.compareChartSelection = which;
			// The button label is read from the dialog list's checked position rather than from
			// which, and the cast requires the dialog to be an AlertDialog.
			this.fragment.chartTypeButton.setText(this.fragment.compareChartTypes[((AlertDialog) dialog).getListView().getCheckedItemPosition()]);
			this.fragment.applyChartType(which);
		} else {
			this.fragment.chartTypeSelection = which;
			this.fragment.chartTypeButton.setText(this.fragment.chartTypes[((AlertDialog) dialog).getListView().getCheckedItemPosition()]);
			this.fragment.applyCompareChartType(which);
		}
	}
}
