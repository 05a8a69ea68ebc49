/*
 * Shows OptionQuoteView.titleTextView when the contract is halted, expired or closed, and hides it
 * otherwise. Its text is special_status followed by stop, special_no_delete or special_trail.
 * These are checked in the order expired, closed, halted, so an expired contract that is also
 * halted shows stop. With no special status the label is hidden and keeps its old text. It touches
 * views, so it belongs on the UI thread.
 */
package com.quadetec.android.quadetec.ui.option;

import android.view.View;

import com.quadetec.android.quadetec.data.chain.OptionContract;
import com.quadetec.android.resources.ResourceIds2;

class SpecialStatusLabelUpdater implements Runnable {

	final QuoteUpdateListener owner;
	private final OptionContract quote;

	SpecialStatusLabelUpdater(final QuoteUpdateListener owner,
			final OptionContract quote) {
		this.owner = owner;
		this.quote = quote;
	}

	public void run() {

		if (quote.isHalted() || quote.isExpired() || quote.isClosed()) {
			OptionQuoteView.titleTextView.setVisibility(View.VISIBLE);
		} else {
			OptionQuoteView.titleTextView.setVisibility(View.GONE);
		}
		if (quote.isExpired()) {
			OptionQuoteView.titleTextView.setText(owner.owner.activity
					.getString(ResourceIds2.special_status)
					+ owner.owner.activity.getString(ResourceIds2.stop));
		} else if (quote.isClosed()) {
			OptionQuoteView.titleTextView.setText(owner.owner.activity
					.getString(ResourceIds2.special_status)
					+ owner.owner.activity.getString(ResourceIds2.special_no_delete));
		} else if (quote.isHalted()) {
			OptionQuoteView.titleTextView.setText(owner.owner.activity
					.getString(ResourceIds2.special_status)
					+ owner.owner.activity.getString(ResourceIds2.special_trail));
		}

	}
}
