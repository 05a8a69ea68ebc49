/*
 * Runs on the UI thread after a query. It toasts a no-data notice when the shared holding list is
 * empty and toasts the message when that is non-empty, then empties the activity's record list and
 * refreshes its adapter.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class EmptyQueryNotifier implements Runnable {

	final QueryResultListener3 queryHolder;
	private final String message;

	EmptyQueryNotifier(QueryResultListener3 queryResultListener3, String string) {
		queryHolder = queryResultListener3;
		message = string;
	}

	@Override
	public void run() {
		if (TradeService.holdingList.size() == 0) {
			ToastHelper.showToast(queryHolder.activity.context,
					queryHolder.activity.getResources().getString(
							ResourceIds2.nodata));
		}

		if (message.length() > 0)
			ToastHelper.showToast(queryHolder.activity.context, message);

		// The list is cleared even when holdings exist, so the view shows no rows after this runs.
		queryHolder.activity.recordList.clear();
		queryHolder.activity.listAdapter.notifyDataSetChanged();
	}
}
