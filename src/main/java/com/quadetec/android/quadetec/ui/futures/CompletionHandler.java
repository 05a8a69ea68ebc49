/*
 * Registered by FuturesQuoteFragment as CommodityData's clear listener; when called on any thread
 * it posts a FutureDataRefresher to the UI thread, and drops the call if the fragment has no
 * activity.
 */
package com.quadetec.android.quadetec.ui.futures;

import android.app.Activity;
import com.quadetec.android.quadetec.data.commodity.CompletionListener;

class CompletionHandler implements CompletionListener {

	final FuturesQuoteFragment fragment;

	CompletionHandler(FuturesQuoteFragment f) {
		fragment = f;
	}

	@Override
	public void onComplete() {
		Activity activity = fragment.getActivity();
		if (activity != null) {
			activity.runOnUiThread(new FutureDataRefresher(this));
		}
	}
}
