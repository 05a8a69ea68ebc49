/*
 * Runs on the UI thread after new track data arrives. It refreshes the list, recomputes the
 * summary from the reloaded tracks and shows the update toast.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class UpdateListRunnable implements Runnable {

	final TrackDataCallback parent;

	UpdateListRunnable(TrackDataCallback parent_p) {
		this.parent = parent_p;
	}

	public void run() {
		this.parent.activity.adapter.notifyDataSetChanged();
		this.parent.activity.updateSummary(this.parent.activity.tracks);
		ToastHelper.showToast(this.parent.activity.context, this.parent.activity.getResources().getString(ResourceIds2.server_respond_update));
	}
}
