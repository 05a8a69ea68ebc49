/*
 * Kept as a row's tag by BackTestingAdapter2, so that a row's buttons and text views are looked up
 * only once per inflated row.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.widget.TextView;

import com.quadetec.android.quadetec.ui.util.SettingButton;

class TacticsRowHolder {
	SettingButton primaryButton;
	SettingButton settingButton;
	TextView nameView;
	TextView targetView;
	final BackTestingActivity owner;

	TacticsRowHolder(BackTestingActivity o){
		owner=o;
	}

}
