/*
 * Receives batch quote lists on whatever thread delivers them and posts each list to the UI thread
 * as a ListUpdateRunnable; a batch is dropped if the fragment has no activity.
 */
package com.quadetec.android.quadetec.ui.futures;

import android.app.Activity;
import com.quadetec.android.quadetec.data.tick.ListUpdateListener;

import java.util.List;

class ListUpdateHandler implements ListUpdateListener {

	final FuturesQuoteFragment fragment;

	ListUpdateHandler(FuturesQuoteFragment f) {
		fragment = f;
	}
	@Override
	public void onListReceived(final List list) {
		Activity activity = fragment.getActivity();
		if (activity != null) {
			activity.runOnUiThread(new ListUpdateRunnable(this, list));
		}		
	}
}
