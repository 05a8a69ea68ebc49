/*
 * Builds and shows the owner's loading dialog where the Handler runs it, first closing any dialog
 * still showing, so the task holds one dialog at a time.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.util.Log;
import android.view.WindowManager;

import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.resources.R;

class ShowDialogRunnable implements Runnable {
	final PortfolioDownloadTask owner;
	
	ShowDialogRunnable(PortfolioDownloadTask owner) {
		this.owner = owner;
	}
	
	public void run() {
		if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
			owner.progressDialog.dismiss();
		}
		
		owner.progressDialog = new LoadingDialog(owner.context);
		// The window type is set before show(); TYPE_SYSTEM_ALERT puts the dialog in a window
		// layer above ordinary application windows.
		owner.progressDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		
		owner.progressDialog.setTitle(R.string.loading);
		owner.progressDialog.setMessage(owner.context.getResources().getString(R.string.waitting));
		// The back key can cancel the dialog, but no cancel listener is set here, so the task and
		// its countdown keep running.
		owner.progressDialog.setCancelable(true);
		owner.progressDialog.setCanceledOnTouchOutside(false);
        Log.e("peter","myDialog");

		owner.progressDialog.show();
	}
}
