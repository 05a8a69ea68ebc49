/*
 * Runs off the UI thread. It decodes the selected slot's cached image into the banner, then posts
 * BannerUpdateTask to the activity's UI thread to show it.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

class BannerLoadTask implements Runnable {
	final BannerAdvanceTask advanceTask;

	BannerLoadTask(BannerAdvanceTask advanceTask) {
		this.advanceTask = advanceTask;
	}

	@Override
	public void run() {
		advanceTask.banner.setCommercial(advanceTask.banner.selectedIndex);
		advanceTask.banner.activity.runOnUiThread(new BannerUpdateTask(this));
	}
}
