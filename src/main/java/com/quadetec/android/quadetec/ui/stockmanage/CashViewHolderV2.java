/*
 * Holds the five views of one CashListAdapterV2 row, so recycled rows skip lookups; the adapter
 * keeps it as the row view's tag.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.widget.ImageButton;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

class CashViewHolderV2 {
    FontFitTextView cashView;
    FontFitTextView dateView;
    FontFitTextView nameView;
    ImageButton removeButton;
    /**
     * Fixed when the holder is built; the view fields are assigned by the adapter right after
     * inflation.
     */
    final CashListAdapterV2 adapter;
    FontFitTextView totalView;

    CashViewHolderV2(CashListAdapterV2 cashListAdapterV2) {
        this.adapter = cashListAdapterV2;
    }
}
