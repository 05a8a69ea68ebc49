/*
 * On each item update, posts a SquareChartNotifyTask through the activity's runOnUiThread, so the
 * chart list refresh happens on the UI thread; the updated entry is ignored.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;

class SquareChartDataListener implements ItemUpdatedListener {

    final SquareChartList list;

    SquareChartDataListener(SquareChartList list) {
        this.list = list;
    }

    @Override
    public void onItemUpdated(PortfolioEntry e1) {
        list.activity.runOnUiThread(new SquareChartNotifyTask(this));
    }
}
