/*
 * Acts as the completion callback for commodity data: it hands the activity's updateUiRunnable to
 * runOnUiThread, so the refresh runs on the UI thread whatever thread reports completion.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.commodity.CompletionListener;

class QuoteUpdateListener implements CompletionListener {
	
	final OrderSubmitActivity activity;
	
	QuoteUpdateListener(OrderSubmitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete() {
		activity.runOnUiThread(activity.updateUiRunnable);
		
	}

}
