/*
 * Button listener for the cancal_btn slot of the cloud-send dialog; its click handler takes no
 * action of its own.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.content.DialogInterface;

class SendCloudCancelListener implements DialogInterface.OnClickListener {
	final SendCloudClickListener parent;

	SendCloudCancelListener(SendCloudClickListener parent){
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
	
	
}
