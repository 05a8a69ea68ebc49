/*
 * Shows the server-update toast on the fragment's activity; the data listener posts it to the UI
 * thread when a load reports updated data.
 */
package com.quadetec.android.quadetec.ui.patterns;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class UpdateToastRunnable implements Runnable {
	
	final PatternDataListener owner;
	UpdateToastRunnable(PatternDataListener owner) {
		this.owner = owner;
	}
	
	public void run() {
			ToastHelper.showToastById(this.owner.owner.activity, ResourceIds2.server_respond_update);
	}
}
