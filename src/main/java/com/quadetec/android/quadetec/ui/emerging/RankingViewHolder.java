/*
 * Plain holder for the views of one ranking-list row, together with the EmergingRankingAdapter2
 * passed to its constructor. It has no logic of its own, and every view field is assigned from
 * outside after construction.
 */
package com.quadetec.android.quadetec.ui.emerging;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

// View-holder for the ranking list rows.
class RankingViewHolder {
    // Owning adapter.
    final EmergingRankingAdapter2 owner;

    FrameLayout itemLayout;

    FontFitTextView nameView;

    LinearLayout rowLayout;
    FontFitTextView openView;

    FontFitTextView highView;

    FontFitTextView lowView;

    FontFitTextView volumeView;

    FontFitTextView priceView;

    FontFitTextView changeView;

    FontFitTextView percentView;

    FontFitTextView valueView;
    FontFitTextView closeView;

    FontFitTextView turnoverView;

    FontFitTextView ratioView;

    RankingViewHolder(EmergingRankingAdapter2 owner) {
        this.owner = owner;
    }
};
