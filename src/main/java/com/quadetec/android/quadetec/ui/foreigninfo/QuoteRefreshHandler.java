/*
 * Receives messages and, when the data source's current sector matches the sector selected for the
 * current category, runs the activity's refresh task on the UI thread.
 */
package com.quadetec.android.quadetec.ui.foreigninfo;

import android.os.Handler;
import android.os.Message;

import com.quadetec.android.quadetec.data.commodity.Sector;

class QuoteRefreshHandler extends Handler {
	final ForeignInfoActivity activity;
	
	QuoteRefreshHandler(ForeignInfoActivity a) {
		activity = a;
	}
	/**
	 * The message contents are ignored, since any message triggers the check. The stored selected
	 * index must be a valid index into displayItems.
	 */
	@Override
	public void handleMessage(Message m) {
      // Only refresh when the loaded data belongs to the selected sector
      if (((Sector)activity.displayItems.get(activity.selectedIndexes[activity.currentCategory.ordinal()])).getSectorId() == activity.getDataSource().shouldSkipUi().getSectorId())
      {
    	  // runOnUiThread runs the task at once if already on the UI thread; otherwise it posts
    	  // the task.
    	  activity.runOnUiThread(activity.refreshTask);
      }
    }
}
