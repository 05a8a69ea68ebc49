/*
 * Clears the pending-sort flag and, if the stored index is within displayItems, selects the sector
 * stored for the current category. It attaches the adapter to the list on first use and then
 * redraws the list.
 */
package com.quadetec.android.quadetec.ui.foreigninfo;

import android.util.Log;

import com.quadetec.android.quadetec.data.commodity.Sector;

class SectorRefreshTask implements Runnable {
	final ForeignInfoActivity activity;
	
	SectorRefreshTask (ForeignInfoActivity a) {
		activity = a;
	}
	@Override
	public void run() {
    	Log.d("ss", "fp.ordinal() = "+activity.currentCategory.ordinal());
    	Log.d("ss", "sectorPos = "+activity.selectedIndexes[activity.currentCategory.ordinal()]);
    	// The flag is cleared first; the click listeners set it just before they redraw.
    	activity.sortPending = false;
    	// An index equal to or past the size, such as 5 with 5 items, skips selection.
    	if(activity.displayItems.size() > activity.selectedIndexes[activity.currentCategory.ordinal()]){
	    	Sector s = (Sector) activity.displayItems.get(activity.selectedIndexes[activity.currentCategory.ordinal()]);
	    	int newSectorId = s.getSectorId();
	    	activity.selectIndex(newSectorId);
    	}
    	// The adapter is attached only when the list has none yet.
    	if(activity.listHead.getListView().getAdapter() == null){
	    	activity.listHead.getListView().setAdapter(activity.adapter);
    	}
    	activity.adapter.notifyDataSetChanged();
	}
}
