/*
 * Forwards every touch on the view to the main chart's host and returns true. This consumes the
 * event, so the rest of the gesture keeps arriving.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.view.MotionEvent;
import android.view.View;

class MainChartTouchListener implements View.OnTouchListener {
	final WarrntMainContentChart chart;

	MainChartTouchListener(WarrntMainContentChart chart) {
		this.chart = chart;
	}

	public boolean onTouch(View v, MotionEvent event) {
		this.chart.host.handleTouch(event);
		return true;
	}
}
