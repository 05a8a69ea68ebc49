/*
 * Rebuilds the watch list after an update: it reloads the sector selection, reloads child and sub
 * items for type 2000 or reselects the item otherwise, refreshes the adapter, and requests a range
 * from Sector.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import com.quadetec.android.quadetec.data.commodity.Sector;

class WatchListUpdateTask implements Runnable {
    final WatchListUpdateListener listener;
    WatchListUpdateTask(WatchListUpdateListener listener) {
    	this.listener = listener;
    }
    @Override
    public void run() {
    	Sector.reloadSelection();
    	if (listener.activity.type == 2000) {
            listener.activity.loadChildItems(QuotationWatchListActivity.selectedIndex);
            listener.activity.loadSubItems(QuotationWatchListActivity.selectedIndex, false);
    	} else {
    		listener.activity.selectItem(QuotationWatchListActivity.selectedIndex, false);
    	}
        
        listener.activity.adapter.notifyDataSetChanged();
        // The saved range is used only when both values are non-zero. Example: if the last idle
        // scroll left position 0 first, rangeStart is 0, so Sector gets 0 and 12 instead.
        if(listener.activity.rangeStart!=0 && listener.activity.rangeEnd!=0) Sector.setPage(listener.activity.rangeStart, listener.activity.rangeEnd, listener.activity.displayItems);
        else Sector.setPage(0,12, listener.activity.displayItems);
    }
}
