/*
 * Caches the fifteen column text views and the row frame of one inflated ranking row; the adapter
 * stores it as the row's tag and reuses it whenever that row is recycled.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.widget.FrameLayout;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

class ViewHolder {

    /**
     * Column1 shows the stock name; columns 2 to 15 show values whose meaning and format depend on
     * the current rankingType.
     */
    FontFitTextView column1;
    FontFitTextView column2;
    FontFitTextView column3;
    FontFitTextView column4;
    FontFitTextView column5;
    FontFitTextView column6;
    FontFitTextView column7;
    FontFitTextView column8;
    FontFitTextView column9;
    FontFitTextView column10;
    FontFitTextView column11;
    FontFitTextView column12;
    FontFitTextView column13;
    FontFitTextView column14;
    FontFitTextView column15;

    /**
     * Row frame whose layout params resetItemViews replaces with a full-width, fixed-height size.
     */
    FrameLayout itemLayout;
    final FundamentalRankingAdapter adapter;

    ViewHolder(FundamentalRankingAdapter adapter) {
        this.adapter = adapter;
    }
}
