package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.data.order.ResultCallback2;

/**
 * Receives results of order requests and hands each one to a Runnable posted on the activity's UI
 * thread, chosen by result code.
 */
class OrderQueryCallback2 implements ResultCallback2 {

	final Q98FutureQueryActivity activity;

	OrderQueryCallback2(Q98FutureQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int code, boolean success, String detail) {
		// Codes 1 and 2 report a delete or reduce outcome; 3 to 6 deliver query data; 7 asks the
		// activity to refresh. Unknown codes only get the dismiss.
		// Runs for every code, so progressDialog must be non-null whenever a result arrives. The callback comes on
		// the connection's thread, often before the query picker (QueryTypeChoiceListener, which sends first) has
		// shown its dialog; posted ahead of the tasks, it dismisses the dialog shown, not the new one a delete or
		// reduce success task opens for its reload.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.progressDialog.dismiss();
			}
		});
		switch (code) {
		case 1:
			if (success) {
				activity.runOnUiThread(new DeleteSuccessTask3(this));
			} else {
				activity.runOnUiThread(new DeleteFailedTask3(this, detail));
			}
			break;

		case 2:
			if (success) {
				activity.runOnUiThread(new ReduceSuccessTask4(this));
			} else {
				activity.runOnUiThread(new ReduceFailedTask4(this, detail));
			}
			break;

		case 3:
			// The posted tasks here and for codes 4 and 5 clear their rows on the UI thread, which lays
			// the list out from them.
			if (RequestManager.detailRecords.size() > 0) {
				activity.runOnUiThread(new BuildDayOrdersTask(this, detail));
			} else {
				activity.runOnUiThread(new ShowEmptyDayOrdersTask(this, detail));
			}
			break;

		case 4:
			if (RequestManager.ledgerRecords.size() > 0) {
				activity.runOnUiThread(new BuildRowsFromListTask(this));
			} else {
				activity.runOnUiThread(new ShowEmptyListOrdersTask(this, detail));
			}
			break;

		case 5:
			if (success) {
				activity.runOnUiThread(new BuildStockListTask(this));
			} else {
				activity.runOnUiThread(new ShowEmptyListTask(this, detail));
			}
			break;

		case 6:
			if (null != activity.progressDialog && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}

			if (RequestManager.pageRecords.size() > 0) {
				activity.runOnUiThread(new BuildOrderRowsTask(this));
			} else {
				activity.runOnUiThread(new FillBlankRowsTask(this));
			}
			break;

		case 7:
			activity.refreshQuery();
			break;

		}
	}

}
