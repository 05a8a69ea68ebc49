/*
 * Plain holder for one header row's text views and buttons, together with the BackTesting screen
 * that owns the row, so the views are looked up only once.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.widget.TextView;

import com.quadetec.android.quadetec.ui.util.SettingButton;

class TacticsHeaderHolder {
	TextView commodityView;
	TextView nameView;
	TextView periodView;
	SettingButton settingButton;
	SettingButton primaryButton;
	SettingButton secondaryButton;
	
	final BackTesting owner;
	TacticsHeaderHolder(BackTesting o){
		owner = o;
	}

}
