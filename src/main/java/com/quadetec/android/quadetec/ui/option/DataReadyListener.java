/*
 * Relays each data refresh callback onto the owner activity's UI thread, where a DataReadyRunnable
 * refreshes the strike panel's spinners.
 */
package com.quadetec.android.quadetec.ui.option;

import com.quadetec.android.quadetec.data.chain.DataRefreshListener;

class DataReadyListener implements DataRefreshListener {
	final OptionInfoPanel owner;
	DataReadyListener(OptionInfoPanel owner) {
		this.owner=owner;
	}
	
	@Override
	public void onDataChanged() {
		owner.activity.runOnUiThread(new DataReadyRunnable(this));
	}
}
