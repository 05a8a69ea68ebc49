/*
 * The cancel button dismisses the choice dialog and returns focus to the leg that opened it,
 * matching the cancel listener.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class PriceTypeNegativeListener implements DialogInterface.OnClickListener {

	final ShowPriceTypeDialogListener owner;
	PriceTypeNegativeListener(ShowPriceTypeDialogListener owner_){
		owner = owner_;
	}
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.activity.setLegFocus(owner.fromPriceButton);

	}
}
