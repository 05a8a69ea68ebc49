/*
 * When loading completes, posts a RefreshDataTask to the activity's UI thread, where the list and
 * adapter are updated.
 */
package com.quadetec.android.quadetec.ui.futures;

import com.quadetec.android.quadetec.data.commodity.CompletionListener;

class DataLoadListener implements CompletionListener{
	
	final Q98futuresActivity activity;
	DataLoadListener(Q98futuresActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onComplete() {
		activity.runOnUiThread(new RefreshDataTask(this));
	}

}
