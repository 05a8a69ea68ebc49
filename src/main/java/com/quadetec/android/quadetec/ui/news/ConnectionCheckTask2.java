/*
 * Runnable that closes the loading dialog and then, if the user is logged in with an empty news
 * list, shows the search-timeout toast; if not logged in, it shows the connect-first toast.
 */
package com.quadetec.android.quadetec.ui.news;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class ConnectionCheckTask2 implements Runnable {

	final MainNewsActivity activity;

	ConnectionCheckTask2(MainNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadingDialog.cancel();
		if (Client.isLoggedIn()) {
			// A non-empty list means results arrived, so no toast is shown.
			if (activity.newsAdapter.getCount() == 0) {
				ToastHelper.showToast(activity, activity.getResources().getString(ResourceIds2.searchTimeOut));
			}
		} else {
			ToastHelper.showToast(activity, activity.getResources().getString(ResourceIds2.plz_connect_first));
		}
	}

}
