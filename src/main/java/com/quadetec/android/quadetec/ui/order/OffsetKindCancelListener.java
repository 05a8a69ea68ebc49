/*
 * Negative-button handler for the offset-kind dialog; the empty body leaves the position type and
 * index unchanged.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class OffsetKindCancelListener implements DialogInterface.OnClickListener {
	final FutureSubmitClickListener parent;
	OffsetKindCancelListener(FutureSubmitClickListener parent) {
		this.parent = parent;
	}
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
