package com.quadetec.android.quadetec.ui.setting;

import android.preference.Preference;

import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.resources.StringIds;

class SettingGetPortfolioClickListener implements Preference.OnPreferenceClickListener{
	final Q98_PreferencesSetting setting ;

	SettingGetPortfolioClickListener(Q98_PreferencesSetting q98_preferencesSetting){
		this.setting = q98_preferencesSetting ;
	}

	/**
	 * As with sending, Cancel is the positive button and OK is the negative button that starts the
	 * sync.
	 */
	public boolean onPreferenceClick(Preference preference) {

		new AlertDialogBuilder(setting)
				.withMessage(setting.getString(StringIds.get_portfolio_cloud) + "?")
				.setPositiveButton(StringIds.cancal_btn, new SettingGetPortfolioCancelListener(this))
				.setNegativeButton(StringIds.ok_btn, new SettingGetPortfolioConfirmListener(this))
				.show();

		return true;    // 回復雲端設定檔
	}

}
