/*
 * Handles the negative button of the price-type dialog. Its body is empty, so cancelling closes
 * the dialog and leaves every price setting unchanged.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class PriceTypeCancelListener implements DialogInterface.OnClickListener {
	
	final PriceTypeClickListener owner;
	
	PriceTypeCancelListener(final PriceTypeClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
