/*
 * Handles a pick in the buy/sell choice dialog: stores the chosen index on the owning
 * BackTestingSetting, shows the matching option on its button, and closes the dialog.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.content.DialogInterface;

class BuySellChoiceListener implements DialogInterface.OnClickListener {

	final BuySellSettingClickListener parent;

	BuySellChoiceListener(BuySellSettingClickListener buySellSettingClickListener) {
		this.parent = buySellSettingClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.parent.setting.buySellIndex = which;
		this.parent.setting.buySellButton.setText(this.parent.setting.buySellOptions[this.parent.setting.buySellIndex]);
		dialog.dismiss();
	}
}
