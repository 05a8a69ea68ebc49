/*
 * Clears the loading state of every item once a refresh is requested.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import com.quadetec.android.quadetec.data.equationscreener.CandlestickAlertManager;

class ClearSelectionRunnable implements Runnable {

  final NotifyAndScheduleRunnable owner;

  ClearSelectionRunnable(NotifyAndScheduleRunnable owner) {
    this.owner = owner;
  }

	@Override
	public void run() {
		// Runs only while the activity's needsRefresh flag is set. It then resets the alert
		// manager, marks all pattern and visible items as not loading, and posts a
		// NotifyDataRunnable to the UI thread so rows redraw without spinners.
		if(owner.owner.activity.needsRefresh){
      CandlestickAlertManager.reset();
      for(int i = 0; i < owner.owner.activity.patternItems.size();i++){
        owner.owner.activity.patternItems.get(i).setLoading(false);
      }
      for(int i = 0; i < owner.owner.activity.visibleItems.size();i++){
    	  owner.owner.activity.visibleItems.get(i).setLoading(false);
      }
      owner.owner.activity.runOnUiThread(new NotifyDataRunnable(this));
    }
	}

}
