/*
 * Caches the icon and label views of one grid cell, so the adapter can rebind a recycled cell
 * without looking them up again.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.widget.ImageView;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

class SettingGridViewHolder {
	final SettingGridAdapter adapter ;
	SettingGridViewHolder(SettingGridAdapter settingGridAdapter) {
		this.adapter = settingGridAdapter ;
	}
	public ImageView icon;
	public FontFitTextView label;
}
