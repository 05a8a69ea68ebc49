/*
 * Starts an asynchronous reload of the sector selection. Its EmergingLoadCallback later moves the
 * follow-up work onto the activity's UI thread.
 */
package com.quadetec.android.quadetec.ui.emerging;

import com.quadetec.android.quadetec.data.commodity.Sector;

class EmergingLoadRunnable implements Runnable
{
   final EmergingRankingActivity activity;
   EmergingLoadRunnable(EmergingRankingActivity activity)
   {
      this.activity = activity;
   }
   public void run()
    {
        Sector.reloadSelectionAsync(new EmergingLoadCallback(this));
    }
}
