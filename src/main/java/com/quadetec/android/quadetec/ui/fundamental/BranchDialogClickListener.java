/*
 * Applies the choice from the rank dialog: the chosen index goes to broker.setTradeSide through
 * the launching listener's broker, and then the dialog is dismissed.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.content.DialogInterface;

class BranchDialogClickListener implements DialogInterface.OnClickListener {

	final ShowBranchDialogListener listener ;
	
	BranchDialogClickListener(ShowBranchDialogListener listener)
	{
		this.listener = listener ;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		listener.broker.setTradeSide(which);
		dialog.dismiss();
	}
}
