/*
 * Runs on the UI thread after a decode. It shows the decoded bitmap when there is one and, unless
 * skipAdvance was set, queues the banner's advance task again, which keeps the refresh cycle
 * going.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

class BannerUpdateTask implements Runnable {
	final BannerLoadTask loadTask;

	BannerUpdateTask(BannerLoadTask loadTask) {
		this.loadTask = loadTask;
	}

	@Override
	public void run() {

		if (loadTask.advanceTask.banner.bitmaps != null) {

			if (loadTask.advanceTask.banner.bitmaps[0] != null) {
				loadTask.advanceTask.banner.imageView.setImageBitmap(loadTask.advanceTask.banner.bitmaps[0]);				
			}

			if (!loadTask.advanceTask.banner.skipAdvance) {
				loadTask.advanceTask.banner.activity
						.runOnUiThread(loadTask.advanceTask.banner.advanceTask);
				
			}

			// The flag suppresses only one cycle; clearing it here lets the next completion queue
			// the advance task again.
			loadTask.advanceTask.banner.skipAdvance = false;

		} else {
			if (!loadTask.advanceTask.banner.skipAdvance) {
				loadTask.advanceTask.banner.activity
						.runOnUiThread(loadTask.advanceTask.banner.advanceTask);
			}
			
			loadTask.advanceTask.banner.skipAdvance = false;

			// In this branch the advance task is queued even when the skip flag was set.
			loadTask.advanceTask.banner.activity
					.runOnUiThread(loadTask.advanceTask.banner.advanceTask);

		}
	}
}
