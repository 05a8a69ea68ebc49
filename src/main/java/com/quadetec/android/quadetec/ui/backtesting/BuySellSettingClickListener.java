/*
 * Opens a single-choice dialog of the buy/sell options from resources, preselecting the index
 * stored on BackTestingSetting; BuySellChoiceListener writes the pick back.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds;

class BuySellSettingClickListener implements View.OnClickListener {

	final BackTestingSetting setting;

	BuySellSettingClickListener(BackTestingSetting setting) {
		this.setting = setting;
	}

	@Override
	public void onClick(View v) {
		DialogHelper helper = new DialogHelper(this.setting.activity);
		String[] options = this.setting.getResources().getStringArray(ResourceIds.buy_sell_setting);
		// The current choice is preselected, so reopening the dialog shows the last pick.
		int index = this.setting.buySellIndex;
		helper.showSingleChoiceStrings(options, index, "買賣設定", new BuySellChoiceListener(this));
	}
}
