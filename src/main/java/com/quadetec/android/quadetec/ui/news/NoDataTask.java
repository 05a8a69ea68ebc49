/*
 * Ends a timed-out NewsCommodity load on the UI thread. A "no data" toast appears only when no
 * items arrived.
 */
package com.quadetec.android.quadetec.ui.news;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class NoDataTask implements Runnable {
	
	final NewsLoadWatchdog watchdog;

	NoDataTask(NewsLoadWatchdog watchdog) {
		this.watchdog = watchdog;
	}

	@Override
	public void run() 
	{
		if (NewsCommodity.items.size() == 0) 
		{
	        ToastHelper.showToast(NewsCommodity.activity, NewsCommodity.activity.getString(ResourceIds2.no_data)); 
		}
		// Clearing the loading state and cancelling the dialog happen whether or not items
		// arrived.
		watchdog.commodity.isLoading = false;
		watchdog.commodity.progressDialog.cancel();
	}
}
