/*
 * Holds one inflated watch-list row's views. WatchListAdapter stores it as the row's tag, so a
 * recycled row is rebound without repeating the findViewById lookups.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.widget.ImageView;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

class WatchListViewHolder {
    FontFitTextView actionText;
    ImageView deleteIcon;
    FontFitTextView nameText;
    ImageView moveIcon;
    ImageView selectIcon;
    final WatchListAdapter adapter;

    WatchListViewHolder(WatchListAdapter adapter) {
        this.adapter = adapter;
    }
}
