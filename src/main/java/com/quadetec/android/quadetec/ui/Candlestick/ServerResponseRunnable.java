/*
 * Turns a track query error code into a toast on the UI thread. 204 and 304 match the HTTP No
 * Content and Not Modified statuses and show the no-data and already-latest messages. -1, 500 and
 * every other code show the generic server error.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class ServerResponseRunnable implements Runnable {

	final TrackDataCallback parent;
	private final int code;

	/**
	 * s is the error code passed to TrackDataCallback.onError.
	 */
	ServerResponseRunnable(TrackDataCallback trackDataCallback, int s) {
		this.parent = trackDataCallback;
		this.code = s;
	}

	@Override
	public void run() {
		switch (this.code) {
			case -1:
				ToastHelper.showToast(this.parent.activity.context,
						this.parent.activity.getResources().getString(ResourceIds2.server_respond_error));
				break;
			case 204:
				ToastHelper.showToast(this.parent.activity.context,
						this.parent.activity.getResources().getString(ResourceIds2.server_respond_no_data));
				break;
			case 304:
				ToastHelper.showToast(this.parent.activity.context,
						this.parent.activity.getResources().getString(ResourceIds2.server_respond_latest));
				break;
			case 500:
				ToastHelper.showToast(this.parent.activity.context,
						this.parent.activity.getResources().getString(ResourceIds2.server_respond_error));
				break;
			default:
				ToastHelper.showToast(this.parent.activity.context,
						this.parent.activity.getResources().getString(ResourceIds2.server_respond_error));
				break;
		}
	}
}
