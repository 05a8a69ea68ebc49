/*
 * When the choice dialog is cancelled, dismisses it and gives focus back to the leg that opened
 * it, as the cancel button does.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class PriceTypeCancelListener2 implements DialogInterface.OnCancelListener {

	final ShowPriceTypeDialogListener owner;
	PriceTypeCancelListener2(ShowPriceTypeDialogListener owner_){
		owner = owner_;
	}
	
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		owner.activity.setLegFocus(owner.fromPriceButton);

	}
}
