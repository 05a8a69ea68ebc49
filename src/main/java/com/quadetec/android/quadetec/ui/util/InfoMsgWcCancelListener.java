/*
 * Button handler for an InfoMsgWC dialog; any click cancels the dialog it came from, whatever the
 * item index.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.DialogInterface;

class InfoMsgWcCancelListener implements DialogInterface.OnClickListener
{
	final InfoMsgWC infoMsgWc;

	InfoMsgWcCancelListener(InfoMsgWC msgWc)
	{
		this.infoMsgWc = msgWc;
	}

	public void onClick(DialogInterface dialog, int chosen)
	{
		dialog.cancel();
	}
}
