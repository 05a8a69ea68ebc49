/*
 * Posted by NewsLoadTimeoutTask to hide the activity's loading indicator on the UI thread.
 */
package com.quadetec.android.quadetec.ui.news;

class RefreshUiTask implements Runnable {
	
	final NewsLoadTimeoutTask parent;

	RefreshUiTask(NewsLoadTimeoutTask task) {
		this.parent = task;
	}

	@Override
	public void run() {
		parent.activity.hideLoading();
	}
}
