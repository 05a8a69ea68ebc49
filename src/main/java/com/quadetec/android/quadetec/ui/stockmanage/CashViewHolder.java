/*
 * Caches the views of one CashListAdapter row so recycled rows skip findViewById; the adapter
 * stores it as the row view's tag.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.widget.ImageButton;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

class CashViewHolder {
    FontFitTextView cashView;
    FontFitTextView dateView;
    FontFitTextView nameView;
    ImageButton removeButton;
    /**
     * Set once at construction; the view fields are filled in by the adapter after inflation.
     */
    final CashListAdapter adapter;
    FontFitTextView totalView;

    CashViewHolder(CashListAdapter cashListAdapter) {
        this.adapter = cashListAdapter;
    }
}
