/*
 * Forwards touches to the fragment's trend line chart only while drawing or erasing is on,
 * consuming them; otherwise it returns false, so the touched view handles the event itself.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.view.MotionEvent;
import android.view.View;

/**
 * Passes touches to the trend line chart while painting or erasing.
 */
public class TrendLineTouchListener implements View.OnTouchListener {
	final ConsultancyChartFragment chart;

    public TrendLineTouchListener(ConsultancyChartFragment consultancyChartFragment) {
		this.chart = consultancyChartFragment;
	}

    @Override
    public boolean onTouch(View v, MotionEvent motionevent) {
		boolean handled;
		// Both flags are static, so they apply to every chart at once.
		if (ConsultancyTrendLineChart.drawMode || ConsultancyTrendLineChart.eraseMode) {
			this.chart.trendLineChart.handleTouch(motionevent);
			handled = true;
		} else {
			handled = false;
		}
		return handled;
    }

}
