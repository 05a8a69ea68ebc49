/*
 * Caches the fourteen text cells and the two layouts of one market-mover row, looked up once when
 * the adapter inflates a row and kept in the view's tag so recycled rows skip the lookups.
 */
package com.quadetec.android.quadetec.ui.marketmover;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

class MarketMoverItemHolder {
	
	final  android.widget.BaseAdapter adapter;
	MarketMoverItemHolder(android.widget.BaseAdapter adapter){
		this.adapter = adapter;
	}
	FontFitTextView nameText;
	FontFitTextView priceText;
	FontFitTextView prevCloseText;
	FontFitTextView changeText;
	FontFitTextView highText;
	FontFitTextView lowText;
	FontFitTextView changeAmountText;
	FontFitTextView changeRateText;
	FontFitTextView changeRatioText;
	FontFitTextView volumeText;
	FontFitTextView turnoverText;
	FontFitTextView ratioText;
	FontFitTextView spreadText;
	FontFitTextView extraText;
	LinearLayout rowContainer;
	FrameLayout rowFrame;
}
