/*
 * Runs on the UI thread to show a server-error toast for a failed pattern load.
 */
package com.quadetec.android.quadetec.ui.patterns;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class ErrorToastRunnable implements Runnable {
	
	final PatternDataListener owner;
	private final int errorCode;
	
	ErrorToastRunnable(PatternDataListener owner, int errorCode) {
		this.owner = owner;
		this.errorCode = errorCode;
	}
	
	public void run() {
		// A code of -1 is skipped, and any other code shows the toast.
		if (errorCode != -1)
			ToastHelper.showToastById(this.owner.owner.activity, ResourceIds2.server_respond_error);
	}
}
