/*
 * Passes every touch on the chart to handleTouch on the chart's host and consumes it by returning
 * true, so the rest of the gesture keeps arriving here.
 */
package com.quadetec.android.quadetec.ui.news;

import android.view.MotionEvent;
import android.view.View;

class ChartTouchListener implements View.OnTouchListener {
	final newsMainContentChart chart;

	ChartTouchListener(newsMainContentChart newsMainContentChart) {
		chart = newsMainContentChart;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		chart.host.handleTouch(event);
		return true;
	}
}
