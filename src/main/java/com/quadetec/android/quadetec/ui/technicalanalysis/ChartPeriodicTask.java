package com.quadetec.android.quadetec.ui.technicalanalysis;

import java.util.TimerTask;

/**
 * A timer task that launches the chart contents refresh while a touch is down.
 */
class ChartPeriodicTask extends TimerTask {
	final ConsultancyChartFragment chart;
	
	ChartPeriodicTask(ConsultancyChartFragment consultancyChartFragment) {
		this.chart = consultancyChartFragment;
	}

	@Override
	public void run() {
		// Refreshes bars only while a touch is held; once released, later runs post nothing.
		if(chart.touchDown){
			this.chart.postOnUi(this.chart.barsRefreshRunnable);
		}
	}
}
