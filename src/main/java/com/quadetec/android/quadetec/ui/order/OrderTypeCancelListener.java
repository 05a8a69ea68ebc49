/*
 * Negative-button handler for the order-type dialog; the empty body keeps the loaded flag and
 * trust conditions unchanged.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class OrderTypeCancelListener implements DialogInterface.OnClickListener {
	final FutureSubmitClickListener parent;
	OrderTypeCancelListener(FutureSubmitClickListener parent) {
		this.parent = parent;
	}
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
