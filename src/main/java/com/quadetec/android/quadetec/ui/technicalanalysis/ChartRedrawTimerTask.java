package com.quadetec.android.quadetec.ui.technicalanalysis;

import java.util.TimerTask;

/**
 * A timer task that launches the chart redraw while it is still the chart's current task.
 */
class ChartRedrawTimerTask extends TimerTask {
	final ConsultancyChartFragment chart;
	
	ChartRedrawTimerTask(ConsultancyChartFragment consultancyChartFragment) {
		this.chart = consultancyChartFragment;
	}

	@Override
	public void run() {
		// Only the most recently scheduled task redraws; an older task that fires after being
		// replaced does nothing.
		if(chart.hideCrossTask == this){
			this.chart.postOnUi(this.chart.layoutRunnable);
		}
	}
}
