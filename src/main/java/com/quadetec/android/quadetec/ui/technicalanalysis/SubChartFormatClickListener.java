/*
 * Opens the rename dialog of the sub-chart format screen when its view is tapped.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.view.View;

class SubChartFormatClickListener implements View.OnClickListener {

	final SubChartfFormat format;

	SubChartFormatClickListener(SubChartfFormat format) {
		this.format = format;
	}

	@Override
	public void onClick(View v) {
		format.showRenameDialog();
	}
}
