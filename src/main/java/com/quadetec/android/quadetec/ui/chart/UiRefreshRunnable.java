/*
 * PollTimerTask posts this to the host activity's UI thread so that setupInfoPager runs there
 * rather than on the timer thread.
 */
package com.quadetec.android.quadetec.ui.chart;

class UiRefreshRunnable implements Runnable {
	final PollTimerTask task;
	UiRefreshRunnable(PollTimerTask task){
		this.task=task;
	}
	@Override
	public void run() {
		task.chartFragment.setupInfoPager();
	}
}
