/*
 * Holds the views of one list row, found once in DetailsListAdapter.getView and kept as the row's
 * tag, so recycled rows are refilled without new lookups; group1Layout and group2Layout are sized
 * alongside the two price and amount pairs.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

class ViewHolder {

    final DetailsListAdapter adapter;

     ViewHolder(DetailsListAdapter listAdapter)
    {
        super();
        adapter = listAdapter;
    }

    FontFitTextView dateView;
    FontFitTextView symbolView;
    FontFitTextView transactionView;
    FontFitTextView qtyView;
    FontFitTextView price1View;
    FontFitTextView amount1View;
    FontFitTextView price2View;
    FontFitTextView amount2View;
    ImageButton removeButton;
    LinearLayout group1Layout;
    LinearLayout group2Layout;
}
