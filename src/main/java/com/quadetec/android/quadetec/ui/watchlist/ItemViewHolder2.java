/*
 * Holds one watchlist row's views (alert, page and trade icons, name text and spinner button)
 * along with the WatchlistAdapter that created it.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.widget.ImageView;

import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;

class ItemViewHolder2 {
    ImageView alertIcon;
    FontFitTextView nameText;
    ImageView pageIcon;
    FakeSpinnerButton spinnerButton;
    ImageView tradeIcon;
    final WatchlistAdapter outer;

    ItemViewHolder2(WatchlistAdapter watchlistAdapter) {
        super();
        this.outer = watchlistAdapter;
    }
}
