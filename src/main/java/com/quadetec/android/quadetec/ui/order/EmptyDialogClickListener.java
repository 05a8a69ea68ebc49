/*
 * Dialog button listener whose click does nothing, so pressing the button only triggers the
 * dialog's own default behavior.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

/**
 * 
 * 
 *             對話方塊
 */

class EmptyDialogClickListener implements DialogInterface.OnClickListener
{

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}

	EmptyDialogClickListener(Q98OptionSubmitActivity activity)
	{
		this.activity = activity;
	}

	final Q98OptionSubmitActivity activity;
}
