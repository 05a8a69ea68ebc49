/*
 * Closes the progress dialog and shows a query error toast on the UI thread when the search reply
 * carries the error count value.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class ShowQueryErrorRunnable implements Runnable {

	final ScreenerResultListener listener;

	ShowQueryErrorRunnable(ScreenerResultListener listener) {
		this.listener = listener;
	}

	public void run() {
		listener.fragment.progressDialog.cancel();
		ToastHelper.showToast(listener.fragment.activity, listener.fragment.activity.getResources().getString(ResourceIds2.eq_queryerror));
	}
}
