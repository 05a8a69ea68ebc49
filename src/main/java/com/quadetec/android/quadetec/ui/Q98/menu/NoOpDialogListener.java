package com.quadetec.android.quadetec.ui.Q98.menu;

import android.content.DialogInterface;

/**
 * Button listener that does nothing, so the dialog just closes.
 */
class NoOpDialogListener
  implements DialogInterface.OnClickListener {
	
	final stockmenuActivity activity;

	NoOpDialogListener(stockmenuActivity menuActivity) {
		activity = menuActivity;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
