/*
 * Receives option chain callbacks and posts the resulting UI work to the owner activity's UI
 * thread through small runnables. It records whether quotes and a snapshot have arrived. Row
 * updates count only for the contract in OptionInfoPanel.selectedContract. onQuoteUpdated stores
 * the option's turnover in OptionInfoPanel.underlyingPrice on the calling thread, before its UI
 * work is posted.
 */
package com.quadetec.android.quadetec.ui.option;

import com.quadetec.android.quadetec.data.chain.ChainListener;
import com.quadetec.android.quadetec.data.chain.OptionContract;
import com.quadetec.android.quadetec.data.chain.OptionType;
import com.quadetec.android.quadetec.data.chain.QuoteRow;

class QuoteUpdateListener implements ChainListener {
	/**
	 * Set once any row for the selected contract arrives; nothing here clears it.
	 */
	boolean hasReceivedQuote;
	/**
	 * Set by every onQuoteUpdated call; nothing here clears it.
	 */
	boolean hasReceivedSnapshot;
	final OptionInfoPanel owner;
	QuoteUpdateListener(OptionInfoPanel owner) {
		this.owner=owner;
	}
	
	@Override
	public void onListUpdated(OptionContract chainType, OptionType optionType) {
		owner.activity.runOnUiThread(new ExpireRefreshRunnable(this));
	}
	
	@Override
	public void onRowUpdated(OptionContract chainType, OptionType optionType, QuoteRow row) {
		// Rows of other contracts are ignored: no flag is set and no UI work is posted.
		if(chainType.equals(OptionInfoPanel.selectedContract)){
		hasReceivedQuote=true;
		// UI work is posted for a row only while the owner is not initialized.
		if(!owner.initialized){
			owner.activity.runOnUiThread(new ScrollFlagRunnable(this));
		}
		}
	}
	
	@Override
	public void onRowStatusChanged(OptionContract contractType, OptionType optionType, QuoteRow row) {
		owner.activity.runOnUiThread(new SpecialStatusUpdater(this,contractType));
	}
	
	@Override
	public void onQuoteUpdated(OptionContract option) {
		OptionInfoPanel.underlyingPrice=option.getTurnover();
		hasReceivedSnapshot=true;
		owner.activity.runOnUiThread(new ScrollFlagRunnable2(this));
	}
	
	@Override
	public void onContractStatusChanged(OptionContract contractType) {
		owner.activity.runOnUiThread(new SpecialStatusLabelUpdater(this,contractType));
	}
	
}
