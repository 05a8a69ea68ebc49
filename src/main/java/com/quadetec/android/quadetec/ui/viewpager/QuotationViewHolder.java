/*
 * Caches one grid cell's text views and trend chart so that recycled cells skip the view lookups.
 * priceView and dealPriceView are bound to the same view id.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import android.widget.TextView;

import com.quadetec.android.quadetec.ui.chart.ChartViewForTrend;

class QuotationViewHolder {

	final QuotationListFragment owner;

	TextView nameView;
	TextView percentView;
	TextView priceView;
	TextView dealPriceView;
	ChartViewForTrend chartView;

	QuotationViewHolder(QuotationListFragment owner) {
		this.owner = owner;
	}

}
