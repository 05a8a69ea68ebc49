/*
 * UI-thread step of a refresh that copies the activity's raw entries into a new allEntries list,
 * sorts it and notifies the adapter.
 */
package com.quadetec.android.quadetec.ui.canlendar;

import java.util.ArrayList;
import java.util.Collections;

class UiUpdateRunnable implements Runnable {
    final RefreshRunnable refresher;

    UiUpdateRunnable(RefreshRunnable refresher) {
        this.refresher = refresher;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {

        // Set values to all.
        refresher.activity.allEntries = new ArrayList(refresher.activity.entries);
        // Collections.sort is stable, so sorting by direction and then by date leaves rows ordered
        // by date, with equal dates ordered by direction.
        Collections.sort(refresher.activity.allEntries, new DirectionComparator(refresher.activity));
        Collections.sort(refresher.activity.allEntries, new DateComparator(refresher.activity));

        refresher.activity.adapter.notifyDataSetChanged();

    }

}
