/*
 * Negative-button handler for the price-type dialog; the empty body leaves priceType and the price
 * box unchanged.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class PriceCancelListener implements DialogInterface.OnClickListener {
		final FutureSubmitClickListener parent;
		PriceCancelListener(FutureSubmitClickListener parent) {
			this.parent = parent;
		}
		public void onClick(DialogInterface dialog, int which) {
			
		}
}
