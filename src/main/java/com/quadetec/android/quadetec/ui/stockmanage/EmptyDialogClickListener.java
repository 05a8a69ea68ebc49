/*
 * Dialog button handler that holds a SelectTradeActivity but whose onClick does nothing with the
 * dialog, the button index or the activity.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;

class EmptyDialogClickListener implements android.content.DialogInterface.OnClickListener {
	final SelectTradeActivity activity;
	
	EmptyDialogClickListener(SelectTradeActivity selectTradeActivity) {
		activity = selectTradeActivity;
	}

	public void onClick(DialogInterface dialogInterface, int position) {

		}
}
