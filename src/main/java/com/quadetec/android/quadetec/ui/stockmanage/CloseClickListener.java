/*
 * Click handler that closes the screen by calling finish on the activity reached through the given
 * SelectTradeActivity.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.view.View;

class CloseClickListener implements android.view.View.OnClickListener {
	final SelectTradeActivity activity;
	
	CloseClickListener(SelectTradeActivity selectTradeActivity) {
		activity = selectTradeActivity;
	}

	public void onClick(View view) {
		activity.activity.finish();
	}
}
