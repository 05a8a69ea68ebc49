/*
 * Holds the item frame and five text cells of one recommendation row. RecommendListAdapter creates
 * one per inflated row, assigns the fields, and stores it as that row's tag.
 */
package com.quadetec.android.quadetec.ui.emerging;

import android.widget.FrameLayout;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

// View-holder for the recommendation list rows.
class RecommendRowViewHolder {
    // Owning adapter.
    final RecommendListAdapter adapter;

    FrameLayout itemLayout;

    FontFitTextView nameView;
    FontFitTextView priceView;
    FontFitTextView changeView;
    FontFitTextView percentView;
    FontFitTextView volumeView;

    RecommendRowViewHolder(RecommendListAdapter adapter) {
        this.adapter = adapter;
    }
};
