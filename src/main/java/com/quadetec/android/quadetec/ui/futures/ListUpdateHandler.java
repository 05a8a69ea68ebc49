package com.quadetec.android.quadetec.ui.futures;

import com.quadetec.android.quadetec.data.tick.ListUpdateListener;

import java.util.List;

/**
 * Forwards received lists to the UI thread, but only while the fragment is attached.
 */
class ListUpdateHandler implements ListUpdateListener {

	final FuturesQuoteFragment fragment;

	ListUpdateHandler(FuturesQuoteFragment f) {
		fragment = f;
	}
	@Override
	public void onListReceived(final List list) {
		if (fragment.getActivity() != null) {
			fragment.getActivity().runOnUiThread(new ListUpdateRunnable(this, list));
		}		
	}
}
