/*
 * Handles a pick in the price dialog: stores the chosen index on BackTestingSetting, shows that
 * option's text on the price button, and dismisses the dialog.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.content.DialogInterface;

class PriceChoiceListener implements DialogInterface.OnClickListener {

	final PriceSettingClickListener parent;

	PriceChoiceListener(PriceSettingClickListener priceSettingClickListener) {
		this.parent = priceSettingClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.parent.setting.priceIndex = which;
		this.parent.setting.priceButton.setText(this.parent.setting.priceOptions[this.parent.setting.priceIndex]);
		dialog.dismiss();
	}
}
