/*
 * When the current commodity is not a warrant and info refresh is enabled, schedules
 * DelayedRefreshTask to call refreshInfoList about 1000 ms later.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.os.Handler;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.ProductType;

class DelayedRefreshRunnable implements Runnable {
	final RealtimeChartFragment chartFragment;
	DelayedRefreshRunnable(RealtimeChartFragment chartFragment){
		this.chartFragment=chartFragment;
	}
    @Override
    public void run() {
        if((this.chartFragment.currentCommodity.getType() != ProductType.Warrant) && (Quadetec.isInfoRefreshEnabled())) {
        	// new Handler() binds to the calling thread's Looper, so this run must happen on a
        	// thread that has one, such as the UI thread.
        	new Handler().postDelayed(new DelayedRefreshTask(this), 1000L);
        }
    }
}
