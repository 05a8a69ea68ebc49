package com.quadetec.android.quadetec.ui.order_new;

/**
 * Background part of ProgressCallback: once the data is loaded it asks the order screen to
 * reload on its UI thread.
 */
class LoadTask implements Runnable {
	final ProgressCallback progress;

	LoadTask(ProgressCallback progress) {
		this.progress = progress;
	}

	@Override
	public void run() {
		progress.order.runOnUiThread(new ReloadRunnable(this));
	}
}
