/*
 * On each item update, posts a WatchListNotifyTask through the activity's runOnUiThread, where the
 * watch-list chart pager refreshes; the updated entry is ignored.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;

class WatchListDataListener implements ItemUpdatedListener {
    final SquareChartList list;
    WatchListDataListener(SquareChartList list) {
        this.list = list;
    }
    @Override
    public void onItemUpdated(PortfolioEntry entry) {
        list.activity.runOnUiThread(new WatchListNotifyTask(this));
    }
}
