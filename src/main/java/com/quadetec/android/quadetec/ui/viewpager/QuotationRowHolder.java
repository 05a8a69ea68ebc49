/*
 * Holds the views of one watch-list row, so a recycled row can be rebound without repeating
 * findViewById; QuotationRowAdapter fills it when it inflates a row, stores it as the row's tag
 * and reads it back from convertView.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;

class QuotationRowHolder {
    final QuotationRowAdapter adapter;
    QuotationRowHolder(QuotationRowAdapter adapter) {
        this.adapter = adapter;
    }
    RelativeLayout layout;
    ImageView icon;
    FontFitTextView stockNameView;
    FontFitTextView buyPriceView;
    FontFitTextView sellPriceView;
    FontFitTextView closePriceView;
    FontFitTextView highPriceView;
    FontFitTextView lowPriceView;
    FontFitTextView changePointView;
    FontFitTextView changeRateView;
    FontFitTextView singleVolumeView;
    FontFitTextView totalVolumeView;
    ListViewHeadScroll headScroll;
}
