/*
 * Cancel handler for the query-type dialog; it does nothing, so the current query type and rows
 * stay.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class SelectCancelListener implements DialogInterface.OnClickListener {
	SelectCancelListener(ButtonClickListener outer) {
		this.outer = outer;
	}

	final ButtonClickListener outer;

	public void onClick(DialogInterface dialog, int id) {
		
	}
}
