/*
 * Caches the child views of one sub-chart group row so that a recycled row need not look them up
 * again; SubChartFormatAdapter keeps it in the row's tag.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.ui.util.SettingButton;

public class ViewHolder {
	TextView nameText;
	TextView valueText1;
	TextView valueText2;
	TextView valueText3;
	SettingButton setting1Button;
	SettingButton setting2Button;
	SettingButton setting3Button;
	SettingButton setting4Button;
	RelativeLayout layout;

	final SubChartFormatAdapter adapter;
	public ViewHolder(SubChartFormatAdapter adapter) {
		this.adapter = adapter;
	}
}
