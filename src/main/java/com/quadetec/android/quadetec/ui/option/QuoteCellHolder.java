/*
 * Caches the views of one quote row so OptionQuoteAdapter looks them up once at inflation and
 * reuses them through the row view's tag; the adapter fills every field.
 */
package com.quadetec.android.quadetec.ui.option;

import android.widget.FrameLayout;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

class QuoteCellHolder {

	final private OptionQuoteAdapter owner;

	FontFitTextView nameView, highView;
	FontFitTextView volumeView, priceView;
	FontFitTextView diffView, diffPercentView;

	// 中間欄位
	FontFitTextView midView;

	FontFitTextView backNameView, backHighView;
	FontFitTextView backVolumeView, backPriceView;
	FontFitTextView backDiffView, backDiffPercentView;

	// 左側項目容器
	FrameLayout leftLayout;

	QuoteCellHolder(OptionQuoteAdapter owner) {

		this.owner = owner;
	}
}
