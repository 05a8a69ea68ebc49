package com.quadetec.android.quadetec.ui.watchlist;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

/**
 * Keeps the views of one alert history row: the stock, its price and volume, and the counts of
 * the alerts met, so they are looked up once per row.
 */
class NotifyHistoryHolder {
	final NotifyHistoryAdapter adapter;
	FontFitTextView nameText;
	FontFitTextView priceText;
	FontFitTextView volumeText;
	LinearLayout countLayout;
	TextView count1, count2, count3, count4, count5, count6, count7, count8, count9, count10;

	NotifyHistoryHolder(NotifyHistoryAdapter adapter) {
		this.adapter = adapter;
	}
}
