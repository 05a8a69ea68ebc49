package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.portfolio.PortfolioManager;

/**
 * Does the same as DeleteAccountConfirmListener: record the trade for the account, then clear the input.
 */
class DeleteAccountConfirmListenerB implements DialogInterface.OnClickListener {
	private final PortfolioManager account;
	
	final SaveTransactionClickListener owner;
	
	DeleteAccountConfirmListenerB(SaveTransactionClickListener saveTransactionClickListener, PortfolioManager portfolioManager){
		owner = saveTransactionClickListener;
		account = portfolioManager;
	}

	/**
	 * Edit mode is set up before the input is cleared; which is ignored.
	 */
	public void onClick(DialogInterface dialog, int which) {
		owner.page.recordTrade(account);
		owner.page.clearInput();
	}
}
