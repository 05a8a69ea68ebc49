/*
 * Confirm handler of the cloud-upload prompt. It starts a new PortfolioUploadTask, which takes no
 * arguments, unlike the restore path that passes the setting activity.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.content.DialogInterface;

class SettingSendPortfolioConfirmListener implements DialogInterface.OnClickListener {
	final SettingSendPortfolioClickListener parent;

	SettingSendPortfolioConfirmListener(
			SettingSendPortfolioClickListener settingSendPortfolioClickListener) {
		 this.parent = settingSendPortfolioClickListener ;
	}

	@Override
	public void onClick(DialogInterface dialog, final int button) {

		new PortfolioUploadTask().execute();
	}
}
