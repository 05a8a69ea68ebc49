/*
 * Caches a trade row's child views so TradeListAdapter can rebind recycled rows.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RadioButton;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

class TradeViewHolder{
	final TradeListAdapter adapter;
	/**
	 * Only one of checkBox and radioButton is set for a row, depending on the trade kind at
	 * inflation; the other stays null.
	 */
	CheckBox checkBox;
	RadioButton radioButton;
	FontFitTextView enterDateView;
	FontFitTextView tradePriceView;
	FontFitTextView repayVolumeView;
	FontFitTextView volumeView;
	FontFitTextView priceView;
	ImageButton removeButton;
	
	TradeViewHolder(TradeListAdapter tradeListAdapter){
		adapter = tradeListAdapter;
	}
}
