/*
 * On completion, reads the lot size for the activity's stockKey and posts the quantity refresh to
 * the UI thread.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.client.DoneListener;

class SubmitCountCallback implements DoneListener {
	final Q98DuplicatedSubmitActivity activity;
	
	SubmitCountCallback(Q98DuplicatedSubmitActivity a) {
		this.activity = a;
	}

	@Override
	public void onDone() {
		int temp = Client.getSymbolCode(activity.stockKey);
		// A result of zero or less keeps the previous lotSize, which is still written to the
		// fields.
		if (temp > 0) {
			activity.lotSize = temp;
		}
		activity.runOnUiThread(new ShowHoldingCountRunnable(this));
	}
}
