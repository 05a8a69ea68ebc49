/*
 * Receives option chain callbacks and passes to the UI thread only those about what the order
 * screen shows. A list change for either leg's contract reloads the options, and a quote change
 * for the panel's contract or a status change for its selected row refreshes the panel.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.chain.ChainListener;
import com.quadetec.android.quadetec.data.chain.OptionContract;
import com.quadetec.android.quadetec.data.chain.OptionType;
import com.quadetec.android.quadetec.data.chain.QuoteRow;

class OptionChangeListener implements ChainListener {

	final OrderSubmitActivity activity;
	OptionChangeListener(OrderSubmitActivity activity_){
		activity = activity_;
	}

	@Override
	public void onListUpdated(OptionContract d, OptionType t) {
		// Matching is by reference, so an equal but distinct contract object is ignored.
		if (d == activity.firstContract || d == activity.secondContract) {
			activity.runOnUiThread(new RefreshOptionTask(this));
		}
	}

	@Override
	public void onQuoteUpdated(OptionContract d) {
		if (activity.optionPanel.getOption() == d) {
			activity.runOnUiThread(new OptionLoadedTask(this));
		}
	}

	@Override
	public void onRowStatusChanged(OptionContract d, OptionType t, QuoteRow item) {
		if (activity.optionPanel.getOptionItem() == item) {
			activity.runOnUiThread(new OptionItemChangedTask(this));
		}
	}

	@Override
	public void onRowUpdated(OptionContract d, OptionType t, QuoteRow item) {
	}

	@Override
	public void onContractStatusChanged(OptionContract d) {
	}
}
