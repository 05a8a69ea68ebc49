/*
 * Pushes the divergence's current config into the icon view; onResume posts this with a 100 ms
 * delay.
 */
package com.quadetec.android.quadetec.ui.mydivergence;

class DivergenceRefreshRunnable implements Runnable {
	final MyDivergenceActivity2 activity;

	DivergenceRefreshRunnable(MyDivergenceActivity2 activity) {
		super();
		this.activity = activity;
	}

	public void run() {
		activity.divergenceIcon
				.setDivergence(activity.divergenceInfo.getConfig());
	}
}
