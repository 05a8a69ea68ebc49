/*
 * Opens a single-choice dialog of the price options from resources with the stored price index
 * preselected; PriceChoiceListener saves the pick.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds;

class PriceSettingClickListener implements View.OnClickListener {

	final BackTestingSetting setting;

	PriceSettingClickListener(BackTestingSetting setting) {
		this.setting = setting;
	}

	@Override
	public void onClick(View v) {
		DialogHelper helper = new DialogHelper(this.setting.activity);
		String[] options = this.setting.getResources().getStringArray(ResourceIds.price_setting);
		int index = this.setting.priceIndex;
		// The title is a fixed string, not a resource.
		helper.showSingleChoiceStrings(options, index, "價格設定", new PriceChoiceListener(this));
	}
}
