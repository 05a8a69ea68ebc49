/*
 * Shows the range screen's loading dialog with a fixed loading message, and does nothing when that
 * dialog is null.
 */
package com.quadetec.android.quadetec.ui.backtesting;

class ShowLoadingRunnable implements Runnable {
	final BackTestTask task;

	ShowLoadingRunnable(BackTestTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		if (this.task.owner.loadingDialog != null) {
			this.task.owner.loadingDialog.setMessage("載入資料中...");
			this.task.owner.loadingDialog.show();
		}
	}
}
