/*
 * Holds the thirteen text cells and two layouts of one warrant row, stored as the row view's tag
 * so WarrantCalcAdapter can rebind recycled rows.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

class  ItemHolder{
	final WarrantCalcAdapter adapter;
	FontFitTextView nameText,priceText,valueText,changeText,typeText,strikeStyleText,
	    	kindText,strikeText,premiumText,
	    	daysText,volatilityText,deltaText,leverageText;
	LinearLayout rowLayout ;
	FrameLayout frameLayout;
	
	ItemHolder(WarrantCalcAdapter adapter){
		this.adapter = adapter;
	}
}
