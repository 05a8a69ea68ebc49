/*
 * Asks the user to confirm restoring the portfolio from the cloud. Confirming hands off to
 * SettingGetPortfolioConfirmListener, which starts the sync task; cancelling does nothing.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.preference.Preference;

import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.resources.ResourceIds2;

class SettingGetPortfolioClickListener implements Preference.OnPreferenceClickListener{
	final Q98_PreferencesSetting setting ;

	SettingGetPortfolioClickListener(Q98_PreferencesSetting q98_preferencesSetting){
		this.setting = q98_preferencesSetting ;
	}

	public boolean onPreferenceClick(Preference preference) {

		// The cancel label and handler sit in the positive slot, and OK with the confirm handler
		// in the negative slot. Swapping them would change which button restores.
		new AlertDialogBuilder(setting)
				.setMessageCompat(setting.getString(ResourceIds2.get_portfolio_cloud) + "?")
				.setPositiveButton(ResourceIds2.cancal_btn, new SettingGetPortfolioCancelListener(this))
				.setNegativeButton(ResourceIds2.ok_btn, new SettingGetPortfolioConfirmListener(this))
				.show();

		return true;    // 回復雲端設定檔
	}

}
