/*
 * Holds references to the row layout, text columns and action button of one SettingAdapter_zh_tw
 * row, so the adapter can fill them without looking each view up again.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.widget.LinearLayout;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.MainButton;

class SettingItemViewHolder{
	

	/**
	 * Owning adapter, set once at construction.
	 */
	final SettingAdapter_zh_tw owner;

	SettingItemViewHolder(final SettingAdapter_zh_tw owner){

		this.owner = owner;

	}
	
	LinearLayout row;
	FontFitTextView nameText;
	FontFitTextView codeText;
	FontFitTextView valueText;
	FontFitTextView rateText;
	FontFitTextView quantityText;
	FontFitTextView costText;
	FontFitTextView profitText;
	FontFitTextView marketText;
	MainButton actionButton;
	/* The columns SettingAdapter_zh_tw binds: average cost, total, last, gain cash and gain percent. */
	FontFitTextView itemText, flagText, closeText, pulseText, volumeText;
	

}
