/*
 * Click handler for a dialog button on a Q98ProOptionQueryActivity; it keeps its owner but does
 * nothing when clicked.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class CancelClickListener6 implements DialogInterface.OnClickListener {
	final Q98ProOptionQueryActivity activity;
	CancelClickListener6(Q98ProOptionQueryActivity owner) {
		activity=owner;
	}
	
	public void onClick(DialogInterface dialog, int which) {
	}
}
