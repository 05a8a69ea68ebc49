/*
 * Negative-button handler for the trust-condition dialog; the empty body leaves counterI and
 * priceCondition as they were.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class TrustConditionCancelListener2 implements DialogInterface.OnClickListener {
		final FutureSubmitClickListener parent;
		TrustConditionCancelListener2(FutureSubmitClickListener parent) {
			this.parent = parent;
		}
		public void onClick(DialogInterface dialog, int which) {
			
		}
}
