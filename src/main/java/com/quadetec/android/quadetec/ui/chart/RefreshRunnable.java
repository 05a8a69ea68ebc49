/*
 * Runnable that calls the fragment's onHistorySelected when it is run.
 */
package com.quadetec.android.quadetec.ui.chart;

class RefreshRunnable implements Runnable {
	final RealtimeCountFragment2 fragment;
	RefreshRunnable(RealtimeCountFragment2 fragment) {
		this.fragment = fragment;
	}
	@Override
	public void run() {
		fragment.onHistorySelected();
	}
}
