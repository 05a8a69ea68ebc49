package com.quadetec.android.quadetec.ui.util;

import android.content.DialogInterface;

/**
 * Passes subType and one orderPriceItems entry, as a string, to the static notifyInfoUpdate.
 */
class InfoMsgWmItemClickListener implements DialogInterface.OnClickListener
{
	final InfoMsg_Wm infoMsgWm;

	InfoMsgWmItemClickListener(InfoMsg_Wm msgWm)
	{
		this.infoMsgWm = msgWm;
	}

	public void onClick(DialogInterface dialog, int chosen)
	{
		// With subType 28, item 0 is sent whatever was clicked; otherwise chosen indexes the array
		// directly.
		if (infoMsgWm.subType == 28)
			InfoMsg_Wm.notifyInfoUpdate(infoMsgWm.subType,
					infoMsgWm.orderPriceItems[0].toString());
		else
			InfoMsg_Wm.notifyInfoUpdate(infoMsgWm.subType,
					infoMsgWm.orderPriceItems[chosen].toString());
	}
}
