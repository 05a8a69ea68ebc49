/*
 * Dialog button handler that cancels the dialog it is attached to, whichever button was pressed;
 * it keeps the editor activity it was built with.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.DialogInterface;

//--说明 取消对话框

class CancelClickListener implements android.content.DialogInterface.OnClickListener {
	
	final CandlestickAllEditerActivty activity;
	
	CancelClickListener(CandlestickAllEditerActivty activity) {
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
