/*
 * Button handler that cancels the dialog passed to onClick; the chosen index plays no part.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.DialogInterface;

/**
 * 取消對話方塊的事件接收器
 */
class InfoMsgWmHideListener implements DialogInterface.OnClickListener
{
	final InfoMsg_Wm infoMsgWm;

	InfoMsgWmHideListener(InfoMsg_Wm msgWm)
	{
		this.infoMsgWm = msgWm;
	}

	public void onClick(DialogInterface dialog, int chosen)
	{
		dialog.cancel();
	}
}
