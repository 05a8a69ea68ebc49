/*
 * Button listener for the cancal_btn slot of the save-portfolio dialog; on click it passes the
 * dialog stored in settings.currentDialog to setShowingFlag.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.content.DialogInterface;

class SavePortfolioConfirmListener implements DialogInterface.OnClickListener{
	final SavePortfolioClickListener parent;

	SavePortfolioConfirmListener(SavePortfolioClickListener parent){
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.settings.setShowingFlag(parent.settings.currentDialog);
	}

}
