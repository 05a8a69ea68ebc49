/*
 * Asks the user to confirm uploading the portfolio to the cloud. Confirming hands off to
 * SettingSendPortfolioConfirmListener, which starts the upload task; cancelling does nothing.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.preference.Preference;

import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.resources.ResourceIds2;

class SettingSendPortfolioClickListener implements Preference.OnPreferenceClickListener {
	final Q98_PreferencesSetting setting;

	SettingSendPortfolioClickListener(Q98_PreferencesSetting q98_preferencesSetting){

		this.setting = q98_preferencesSetting ;

	}

	public boolean onPreferenceClick(Preference preference) {

		// As in the restore prompt, cancel sits in the positive slot and OK with the confirm
		// handler in the negative slot. Swapping them would change which button uploads.
		new AlertDialogBuilder(setting)
				.setMessageCompat(setting.getString(ResourceIds2.send_portfolio_cloud) + "?")
				.setPositiveButton(ResourceIds2.cancal_btn, new SettingSendPortfolioCancelListener(this))
				.setNegativeButton(ResourceIds2.ok_btn, new SettingSendPortfolioConfirmListener(this))
				.show();

		return true;
	}
}
