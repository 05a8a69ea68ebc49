/*
 * Passes a data refresh notice to the UI thread by posting the fragment's setDownloadComplete
 * runnable through its activity.
 */
package com.quadetec.android.quadetec.ui.warrant;

import com.quadetec.android.quadetec.data.warrant.RefreshListener;

class FetchCallback implements RefreshListener {
	final WarrantView fragment;

	FetchCallback(WarrantView fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.activity.runOnUiThread(fragment.setDownloadComplete);
	}
}
