/*
 * Dialog button handler that only cancels its dialog and does nothing else.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.content.DialogInterface;

class CancelDialogListener  implements DialogInterface.OnClickListener{
	final BackTestingEditerActivity owner;
	CancelDialogListener(BackTestingEditerActivity o){
		owner=o;
	}
	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}

}
