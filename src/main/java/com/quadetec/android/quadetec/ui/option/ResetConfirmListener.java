/*
 * Whichever dialog button is clicked, clears both the put and call selection flags in
 * OptionInfoPanel, then calls QuoteManager.cancelQuotes, without dismissing the dialog.
 */
package com.quadetec.android.quadetec.ui.option;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.chain.QuoteManager;

class ResetConfirmListener implements DialogInterface.OnClickListener {
	final OptionInfoPanel owner;
	ResetConfirmListener(OptionInfoPanel owner) {
		this.owner=owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		OptionInfoPanel.putSelected=false;
		OptionInfoPanel.callSelected=false;
		QuoteManager.cancelQuotes();
	}
}
