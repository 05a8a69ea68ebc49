/*
 * OK handler for the download-failure alert; its empty body means the button only closes the
 * dialog.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

class DownloadFailedDialogListener implements DialogInterface.OnClickListener { final DownloadFailedTask owner;
 	 DownloadFailedDialogListener(DownloadFailedTask o) {
		 this.owner = o;
	 }
	 @Override
	 public void onClick(DialogInterface dialog, int which) { }
 }
