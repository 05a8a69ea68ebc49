/*
 * Shows a CERTIFICATE_PASSWORD_ERROR from the update query as a toast, where the download path
 * uses an alert.
 */
package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class UpdatePasswordErrorTask implements Runnable { final UpdateResultHandler owner;
 	 UpdatePasswordErrorTask(UpdateResultHandler o) {
		 this.owner = o;
	 }
	 @Override
	 public void run() {
    		ToastHelper.showToastById(owner.owner.activity, ResourceIds2.ca_pw_error);
		}
	}
