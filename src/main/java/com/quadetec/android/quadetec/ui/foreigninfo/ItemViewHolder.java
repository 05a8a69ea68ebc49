/*
 * Caches one list row's looked-up views so a recycled row can be refilled without repeated
 * findViewById calls. The adapter sets these fields once, when a row is first inflated, and sizes
 * each cell.
 */
package com.quadetec.android.quadetec.ui.foreigninfo;

import android.widget.TextView;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;

class ItemViewHolder {

    final ForeignInfoAdapter adapter;
    TextView nameText;
    FontFitTextView cell1;
    FontFitTextView cell2;
    FontFitTextView cell3;
    FontFitTextView cell4;
    FontFitTextView cell5;
    FontFitTextView cell6;
    FontFitTextView cell7;
    FontFitTextView cell8;
    FontFitTextView cell9;
    FontFitTextView cell10;
    FontFitTextView cell11;
    ListViewHeadScroll headScroll;

    ItemViewHolder(final ForeignInfoAdapter adapter) {
        this.adapter = adapter;
    }
}
