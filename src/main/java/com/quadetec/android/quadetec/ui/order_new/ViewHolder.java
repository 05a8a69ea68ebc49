/*
 * Caches a performance row's views so a recycled row skips the findViewById lookups.
 * PerformanceAdapter fills the holder once for each inflated row and stores it in the row's tag.
 */
package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;

class ViewHolder {
	/**
	 * The type and name views keep their layout widths, while the adapter resizes the numeric
	 * views below to fit the screen.
	 */
	FontFitTextView stockTypeView;
	FontFitTextView stockNameView;
	FontFitTextView stockAmountView; // 庫存股數
	FontFitTextView averageCostView; // 平均成木
	FontFitTextView costView; // 成本
	FontFitTextView currentPriceView; // 現價
	FontFitTextView marketPriceView; // 市價
	FontFitTextView tradeFeeView; // 手續費
	FontFitTextView tradeTaxView; // 交易稅
	FontFitTextView otherFeeView; // 其它費用
	FontFitTextView incomeView; // 淨收入
	FontFitTextView gainsLossView; // 損益
	FontFitTextView gainsLossRateView; // 報酬率
	ListViewHeadScroll headScroll;
	final PerformanceAdapter adapter;

	ViewHolder(PerformanceAdapter adapter) {
		this.adapter = adapter;
	}
}
