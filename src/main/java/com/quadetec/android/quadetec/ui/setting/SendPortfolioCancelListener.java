/*
 * Button listener for the cancal_btn slot of the dialog built by SendPortfolioDialogClickListener;
 * on click it passes settings.currentDialog to setShowingFlag.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.content.DialogInterface;

class SendPortfolioCancelListener implements DialogInterface.OnClickListener {
	final SendPortfolioDialogClickListener parent;

	SendPortfolioCancelListener(SendPortfolioDialogClickListener parent){
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.settings.setShowingFlag(parent.settings.currentDialog);
	}


}
