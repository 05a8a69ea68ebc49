/*
 * Caches the six text views and the head scroll view of one broker list row with the owning
 * BrokerList; BrokerListAdapter fills these fields at inflation and keeps the holder as the row
 * tag.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;

class BrokerListViewHolder {

    ListViewHeadScroll headScrollView;

    FontFitTextView nameView;
    FontFitTextView changeView;
    FontFitTextView firstValueView;
    FontFitTextView secondValueView;
    FontFitTextView firstRatioView;
    FontFitTextView secondRatioView;

    final BrokerList brokerList;

    BrokerListViewHolder(final BrokerList brokerList) {
        super();
        this.brokerList = brokerList;
    }
}
