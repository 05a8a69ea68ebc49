/*
 * Negative-button handler for the order confirmation dialog; its empty body sends no request and
 * leaves the order fields untouched.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

 class OrderConfirmCancelListener implements DialogInterface.OnClickListener {
	 final Q98FutureSubmitActivity activity;
	    OrderConfirmCancelListener(Q98FutureSubmitActivity activity) {
			this.activity = activity;
		}
		public void onClick(DialogInterface dialog, int which) {
		}
}
