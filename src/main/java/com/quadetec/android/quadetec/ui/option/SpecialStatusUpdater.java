/*
 * Calls the owner's updateInfo first, then sets the same status label from the contract. The label
 * is visible only for a halted, expired or closed contract. Its text is special_status plus stop,
 * special_no_delete or special_trail, checked in the order expired, closed, halted, so the first
 * match wins. Otherwise the label is hidden and keeps its earlier text.
 */
package com.quadetec.android.quadetec.ui.option;

import android.view.View;

import com.quadetec.android.quadetec.data.chain.OptionContract;
import com.quadetec.android.resources.ResourceIds2;

class SpecialStatusUpdater implements Runnable {

	final QuoteUpdateListener owner;
	private final OptionContract quote;

	SpecialStatusUpdater(final QuoteUpdateListener owner,
			final OptionContract quote) {
		this.owner = owner;
		this.quote = quote;
	}

	public void run() {
		owner.owner.updateInfo();


		if (quote.isHalted() || quote.isExpired() ||quote.isClosed()) {
			OptionQuoteView.titleTextView.setVisibility(View.VISIBLE);
		} else {
			OptionQuoteView.titleTextView.setVisibility(View.GONE);
		}
		if (quote.isExpired()) {
			OptionQuoteView.titleTextView.setText(owner.owner.activity
					.getString(ResourceIds2.special_status)+owner.owner.activity
					.getString(ResourceIds2.stop));
		} else if (quote.isClosed())
			OptionQuoteView.titleTextView.setText(owner.owner.activity
					.getString(ResourceIds2.special_status)+owner.owner.activity
					.getString(ResourceIds2.special_no_delete));
		else if (quote.isHalted()) {
			OptionQuoteView.titleTextView.setText(owner.owner.activity
					.getString(ResourceIds2.special_status)+owner.owner.activity
					.getString(ResourceIds2.special_trail));
		}

	}
}
