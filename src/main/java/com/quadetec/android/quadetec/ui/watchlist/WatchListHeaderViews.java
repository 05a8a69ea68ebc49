/*
 * Holds the watchlist column title views and the list view, filled in by WatchListPageView.getView
 * and set back to null by releaseViews.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.widget.TextView;

import com.quadetec.android.quadetec.ui.util.ListViewForTouch;

class WatchListHeaderViews {
    WatchListHeaderViews() {
        super();
    }

    TextView titleName;
    TextView titleColumn2;
    TextView titleColumn3;
    TextView titleColumn4;
    TextView titleColumn5;
    TextView titleTime;
    TextView titleBlank;
    TextView titleVolume;
    ListViewForTouch listView;
}
