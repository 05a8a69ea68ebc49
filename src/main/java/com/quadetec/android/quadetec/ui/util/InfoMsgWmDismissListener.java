/*
 * Button handler that cancels the clicked InfoMsg_Wm dialog; the button index passed in has no
 * effect.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.DialogInterface;

class InfoMsgWmDismissListener implements DialogInterface.OnClickListener
{
	final InfoMsg_Wm infoMsgWm;

	InfoMsgWmDismissListener(InfoMsg_Wm msgWm)
	{
		this.infoMsgWm = msgWm;
	}

	public void onClick(DialogInterface dialog, int chosen)
	{
		dialog.cancel();
	}
}
