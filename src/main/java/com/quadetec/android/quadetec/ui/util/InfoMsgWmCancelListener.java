/*
 * Cancel button handler for an InfoMsg_Wm dialog. onClick cancels the given dialog whatever button
 * index arrives, which also fires its cancel listener.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.DialogInterface;

/**
 * 報價主板資訊訊息，點選取消對話方塊時所提供的事件接收器
 */
class InfoMsgWmCancelListener implements DialogInterface.OnClickListener
{
	final InfoMsg_Wm infoMsgWm;

	InfoMsgWmCancelListener(InfoMsg_Wm infoMsgWm)
	{
		this.infoMsgWm = infoMsgWm;
	}

	public void onClick(DialogInterface dialog, int chosen)
	{
		dialog.cancel();
	}
}
