/*
 * Timer task that polls securitiesStore for the current code. It stops the timer when the entry is
 * missing or once the entry reports a nonzero sector id. For sector 28 it also asks the UI thread
 * to set up the info pager via UiRefreshRunnable.
 */
package com.quadetec.android.quadetec.ui.chart;

import com.quadetec.android.quadetec.data.commodity.CommodityData;

import java.util.TimerTask;

class PollTimerTask extends TimerTask {
	final RealtimeChartFragment chartFragment;
	PollTimerTask(RealtimeChartFragment chartFragment){
		this.chartFragment=chartFragment;
	}
	@Override
	public void run() {
		CommodityData comData = CommodityData.securitiesStore.get(RealtimeChartFragment.currentCode);
		if(comData == null) {
			this.chartFragment.stopTimer();
		} else {
			int sectorId = comData.getSectorId();
			if(sectorId != 0) {
				this.chartFragment.stopTimer();
				if(sectorId == 28) {
					// A TimerTask runs on the timer's own thread, so the pager setup is handed to
					// the host activity's UI thread.
					RealtimeChartFragment.hostActivity.runOnUiThread(new UiRefreshRunnable(this));
			    }
			}
		}
	}
}
