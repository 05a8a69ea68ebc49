/*
 * Shows the search timeout toast on the news screen. The message is read through the application
 * context, not the activity.
 */
package com.quadetec.android.quadetec.ui.news;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class SearchTimeoutTask implements Runnable {

	final NewsCommodity commodity;

	SearchTimeoutTask(NewsCommodity commodity2) {
		this.commodity = commodity2;
	}

	@Override
	public void run() {
	      ToastHelper.showToast(NewsCommodity.activity, Quadetec.getAppContext().getString(ResourceIds2.searchTimeOut));
	}
}
