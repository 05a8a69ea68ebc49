/*
 * Dialog click listener whose onClick is empty; it keeps the watch-list activity but does no work
 * when pressed.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import android.content.DialogInterface;

class WatchListCancelListener implements DialogInterface.OnClickListener {

	final QuotationWatchListActivity activity;

	WatchListCancelListener(QuotationWatchListActivity activity) {
		this.activity = activity;
	}
	@Override  
	public void onClick(DialogInterface dialog, int which) {   

	}
}
