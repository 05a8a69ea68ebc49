/*
 * Handler for the cancel choice of the cloud-portfolio restore prompt. Its body is empty, so no
 * restore starts.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.content.DialogInterface;

class SettingGetPortfolioCancelListener implements DialogInterface.OnClickListener {
	final SettingGetPortfolioClickListener parent;

	SettingGetPortfolioCancelListener(SettingGetPortfolioClickListener settingGetPortfolioClickListener){

		this.parent = settingGetPortfolioClickListener ;
	}

	@Override
	public void onClick(DialogInterface dialog, final int button) {

	}
}
