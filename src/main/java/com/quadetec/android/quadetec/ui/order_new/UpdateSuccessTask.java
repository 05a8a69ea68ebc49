/*
 * Toasts the update-success text on the UI thread after the update query reports SUCCEEDED.
 */
package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class UpdateSuccessTask implements Runnable { final UpdateResultHandler owner;
 	 UpdateSuccessTask(UpdateResultHandler o) {
		 this.owner = o;
	 }
	 @Override
	 public void run() {
    		ToastHelper.showToastById(owner.owner.activity, ResourceIds2.ca_update_success);
		}
	}
