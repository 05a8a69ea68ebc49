package com.quadetec.android.quadetec.ui.fundamental;

import android.widget.TextView;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.GridViewButton;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;

/**
 * Shared view holder for several list layouts; each adapter fills only the fields its layout has,
 * and the rest stay null.
 */
class ViewHolder2 {
  final FundamentalBroker broker;

	TextView date;
	TextView brokerName;
	TextView rate;

	FontFitTextView leftPriceView;
	FontFitTextView leftVolumeView;
	FontFitTextView rightPriceView;
	FontFitTextView rightVolumeView;

	FontFitTextView inventory;
	FontFitTextView freeInventory;
	FontFitTextView loan;
	FontFitTextView margin;
	FontFitTextView sellStock;
	FontFitTextView sellMargin;
	FontFitTextView offset;
	FontFitTextView leftCount;
	FontFitTextView margin_total;

	ListViewHeadScroll headScroll;
	GridViewButton gridButton;
	/**
	 * Row index read back by the click listeners through the view tag.
	 */
	int position;

  ViewHolder2(FundamentalBroker broker) {
    this.broker = broker;
  }
}
