/*
 * Empty click handler for the dealt-order dialog's OK button; the AlertDialog closes itself after
 * the button is pressed.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class OkDialogClickListener implements DialogInterface.OnClickListener {
	final QueryItemClickListener2 queryListener;
	
	OkDialogClickListener(QueryItemClickListener2 queryListener){
		this.queryListener = queryListener;
	}
	
    @Override public void onClick(DialogInterface dialog, int which) {}
}
