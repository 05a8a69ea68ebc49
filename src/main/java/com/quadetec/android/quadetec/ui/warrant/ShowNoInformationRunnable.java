/*
 * Dismisses the loading dialog first and then shows a toast with the no_information string, so the
 * message appears once the spinner is gone.
 */
package com.quadetec.android.quadetec.ui.warrant;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class ShowNoInformationRunnable implements Runnable {
	final WarrantRankingActivity activity;
	
	ShowNoInformationRunnable(WarrantRankingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.loadingDialog.dismiss();
		String str = activity.activity.getResources().getString(ResourceIds2.no_information);
		ToastHelper.showToast(activity.activity, str);
	}
}
