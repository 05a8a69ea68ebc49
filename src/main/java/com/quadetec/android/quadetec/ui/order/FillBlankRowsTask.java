/*
 * Resets accountValues to a run of blank strings, posted for result code 6 when pageRecords is
 * empty, then toasts the no-data label and redraws.
 */
package com.quadetec.android.quadetec.ui.order;

import static com.quadetec.android.resources.ResourceIds2.nodata;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.ui.util.ToastHelper;

class FillBlankRowsTask implements Runnable {

	final OrderQueryCallback2 callback;

	FillBlankRowsTask(OrderQueryCallback2 callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.activity.accountValues.clear();
		if (Quadetec.isExtendedMode()) {
			// 25 blanks in extended mode and 23 otherwise.
			for (int i = 0; i < 25; i++) {
				callback.activity.accountValues.add("");
			}
		} else {
			for (int i = 0; i < 23; i++) {
				callback.activity.accountValues.add("");
			}
		}
		// The callback posts this task only when pageRecords is empty, so this toast normally
		// shows.
		if (RequestManager.pageRecords.size() == 0) {
			ToastHelper.showToast(callback.activity.context, callback.activity
					.getResources().getString(nodata));
		}
		callback.activity.adapter.notifyDataSetChanged();
	}

}
