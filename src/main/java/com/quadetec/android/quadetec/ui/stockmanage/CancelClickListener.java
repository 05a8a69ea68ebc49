/*
 * Dialog click handler that keeps its SaveTransactionClickListener owner; onClick takes no action,
 * so choosing this button changes no data.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

	final SaveTransactionClickListener owner;
	
	CancelClickListener(SaveTransactionClickListener saveTransactionClickListener){
		owner = saveTransactionClickListener;
	}
	
	public void onClick(DialogInterface dialog, int which) {}
}
