/*
 * Close button handler for the InfoMsg_Wm dialog; a click cancels the dialog it came from,
 * whatever the button index.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.DialogInterface;

/**
 * 報價資訊訊息主板關閉事件接收器
 */
class InfoMsgWmCloseListener implements DialogInterface.OnClickListener
{
	final InfoMsg_Wm infoMsgWm;

	InfoMsgWmCloseListener(InfoMsg_Wm msgWm)
	{
		this.infoMsgWm = msgWm;
	}

	public void onClick(DialogInterface dialog, int chosen)
	{
		dialog.cancel();
	}
}
