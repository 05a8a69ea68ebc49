/*
 * Runs on the UI thread after the first data load: it redraws the trend list, then cancels the
 * fragment's progress dialog.
 */
package com.quadetec.android.quadetec.ui.trend;

class ProgressDismisser implements Runnable {

	final TrendRefresher parent;
	
	ProgressDismisser(TrendRefresher parent){
		this.parent=parent;
	}

	@Override
	public void run() {
		parent.trendFragment.resultAdapter
				.notifyDataSetChanged();
		parent.trendFragment.progressDialog.cancel();
	}
	
}
