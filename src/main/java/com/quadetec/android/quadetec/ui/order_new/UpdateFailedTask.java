/*
 * Toasts the update-failure text followed by errorMessage, which UpdateResultHandler sets just
 * before posting this task.
 */
package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class UpdateFailedTask implements Runnable
 { final UpdateResultHandler owner;
 	 UpdateFailedTask(UpdateResultHandler o) {
		 this.owner = o;
	 }
	 @Override
	 public void run() {
		 ToastHelper.showToast(owner.owner.activity, Quadetec.getAppContext().getString(ResourceIds2.ca_update_failed) + owner.owner.errorMessage);
    	}
 }
