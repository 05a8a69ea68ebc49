/*
 * Keeps references to one row's cells, found once at inflation and stored as the row's tag, so
 * recycled rows can be rebound without searching the view tree again.
 */
package com.quadetec.android.quadetec.ui.emerging;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

class ItemViewHolder {
	final EmergingRankingAdapter owner;
	
	FontFitTextView stockName, priceText, changeText,lastPriceText, highText, lowText, changeValueText, changeRatioText, 
    volumeText, amountText, turnoverText;
	
	LinearLayout itemLayout;
	FrameLayout  rankBarLayout;
	
	ItemViewHolder ( EmergingRankingAdapter s ) {
		owner = s;
	}
}
