/*
 * Ends a download that timed out: run through a Handler, it closes the owner's progress dialog if
 * one is showing and shows the system error toast.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.util.Log;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.R;

class DismissDialogRunnable implements Runnable {
	final PortfolioDownloadTask owner;
	
	DismissDialogRunnable(PortfolioDownloadTask owner) {
		this.owner = owner;
	}
	
	public void run() {
		// The null check covers a dialog not created yet, and isShowing skips one already closed.
		if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
			owner.progressDialog.dismiss();
		}
		ToastHelper.showToast(Quadetec.getAppContext(),
				Quadetec.getAppContext().getResources().getString(R.string.portfolio_system_erro));
		Log.e("peter","diamiss");
	}
}
