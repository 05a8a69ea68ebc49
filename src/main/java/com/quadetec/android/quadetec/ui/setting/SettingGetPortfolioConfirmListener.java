/*
 * Confirm handler of the cloud-restore prompt. It starts a new PortfolioSyncTask bound to the
 * setting activity, reached through the parent click listener.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.content.DialogInterface;

class SettingGetPortfolioConfirmListener implements DialogInterface.OnClickListener {
	final SettingGetPortfolioClickListener parent;

	SettingGetPortfolioConfirmListener(
			SettingGetPortfolioClickListener settingGetPortfolioClickListener) {
		this.parent = settingGetPortfolioClickListener ;
	}

	@Override
	public void onClick(DialogInterface dialog, final int button) {

		new PortfolioSyncTask(parent.setting).execute();
	}
}
