/*
 * Negative-button handler for the buy/sell choice dialog; its body is empty, so a click changes no
 * order state.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class BuySellCancelListener implements DialogInterface.OnClickListener {
	final FutureSubmitClickListener parent;
	BuySellCancelListener(FutureSubmitClickListener parent) {
		this.parent = parent;
	}
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
