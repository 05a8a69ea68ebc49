/*
 * Handles a tap on a sub-chart. If the shared controller is showing cross info, the tap only hides
 * it; otherwise it toggles that chart's type.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.view.View;

class SubChartClickListener implements View.OnClickListener {
	final WarrntSubChart chart;

	SubChartClickListener(WarrntSubChart chart) {
		this.chart = chart;
	}

	public void onClick(View v) {
		if (WarrntSubChart.sharedController.isCrossInfoShowing()) {
			WarrntSubChart.sharedController.hideCrossInfo();
		} else {
			this.chart.toggleChartType();
		}
	}
}
