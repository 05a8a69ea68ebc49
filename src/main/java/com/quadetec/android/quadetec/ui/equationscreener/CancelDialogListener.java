/*
 * Dialog button listener that cancels the dialog it is attached to, whichever button was pressed,
 * and keeps a reference to the owning screen.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final equationscreener screen;
	
	CancelDialogListener(equationscreener _screen) {
		screen = _screen;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
