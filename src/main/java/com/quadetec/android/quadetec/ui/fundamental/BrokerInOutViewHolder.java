/*
 * Groups the six text views and the head scroll view of one list row with the BrokerInOut it was
 * created for; whoever inflates the row fills these package-visible fields.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;

class BrokerInOutViewHolder {

    ListViewHeadScroll headScrollView;

    FontFitTextView nameView;
    FontFitTextView changeView;
    FontFitTextView firstValueView;
    FontFitTextView secondValueView;
    FontFitTextView firstRatioView;
    FontFitTextView secondRatioView;

    final BrokerInOut brokerInOut;

    BrokerInOutViewHolder(final BrokerInOut brokerInOut) {
        super();
        this.brokerInOut = brokerInOut;
    }
}
