/*
 * Runs on the UI thread once a sector reload has finished. It asks the activity to start its
 * background load, then redraws the ranking adapter.
 */
package com.quadetec.android.quadetec.ui.emerging;

class EmergingRefreshRunnable implements Runnable
{
   final EmergingLoadCallback callback;
   EmergingRefreshRunnable(EmergingLoadCallback callback)
   {
      this.callback = callback;
   }

   public void run()
   {
      callback.loadRunnable.activity.startBackgroundLoad();
        
      callback.loadRunnable.activity.rankingAdapter.notifyDataSetChanged();
   }
}
