package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.portfolio.PortfolioManager;

/**
 * On confirmation, records the trade for the given account and then clears the
 * input fields.
 */
class DeleteAccountConfirmListener implements DialogInterface.OnClickListener {
	private final PortfolioManager account;
	
	final SaveTransactionClickListener owner;
	
	DeleteAccountConfirmListener(SaveTransactionClickListener saveTransactionClickListener, PortfolioManager portfolioManager){
		owner = saveTransactionClickListener;
		account = portfolioManager;
	}

	/**
	 * Acts the same whichever dialog button was pressed, since which is ignored.
	 */
	public void onClick(DialogInterface dialog, int which) {
		owner.page.recordTrade(account);
		owner.page.clearInput();
	}
}
