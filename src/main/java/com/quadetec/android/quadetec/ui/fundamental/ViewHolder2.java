/*
 * Caches a list row's child views so a recycled row can be rebound without new lookups.
 * PriceAdapter fills the four price and volume views and sets the holder as the tag of the row and
 * of its name cells.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.widget.TextView;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.GridViewButton;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;

class ViewHolder2 {
  final FundamentalBroker broker;

	TextView date;
	TextView brokerName;
	TextView rate;

	FontFitTextView leftPriceView;
	FontFitTextView leftVolumeView;
	FontFitTextView rightPriceView;
	FontFitTextView rightVolumeView;

	FontFitTextView extraView1;
	FontFitTextView extraView2;
	FontFitTextView extraView3;
	FontFitTextView extraView4;
	FontFitTextView extraView5;
	FontFitTextView extraView6;
	FontFitTextView extraView7;
	FontFitTextView extraView8;
	FontFitTextView extraView9;

	ListViewHeadScroll headScroll;
	GridViewButton gridButton;
	/**
	 * The row index last bound into this holder; click listeners use it to index the broker's
	 * first or second list.
	 */
	int position;

  ViewHolder2(FundamentalBroker broker) {
    this.broker = broker;
  }
}
