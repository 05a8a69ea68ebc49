/*
 * Shows the network error toast on the news screen. NewsLoadWatchdog posts it to the UI thread
 * once the client is no longer logged in.
 */
package com.quadetec.android.quadetec.ui.news;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class NetworkErrorTask implements Runnable {
	
	final NewsLoadWatchdog watchdog;

	NetworkErrorTask(NewsLoadWatchdog watchdog) {
		this.watchdog = watchdog;
	}

	@Override
	public void run() 
	{
		ToastHelper.showToast(NewsCommodity.activity, NewsCommodity.activity.getString(ResourceIds2.network_err));
	}
}
