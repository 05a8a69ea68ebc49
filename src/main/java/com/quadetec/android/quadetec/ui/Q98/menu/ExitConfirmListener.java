/*
 * Dialog button handler that clears Q98MenuConfig.showHidden and then finishes the menu activity,
 * so the flag is reset on exit.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {

	final stockmenuActivity activity;

	ExitConfirmListener(stockmenuActivity menuActivity) {
		activity = menuActivity;
	}

	public void onClick(DialogInterface dialog, int which) {
		Q98MenuConfig.showHidden = false;
		activity.finish();
	}
}
