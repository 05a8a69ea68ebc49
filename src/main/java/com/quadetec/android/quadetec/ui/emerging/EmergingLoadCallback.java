/*
 * Once the sector selection reload completes, this posts an EmergingRefreshRunnable to the
 * activity's UI thread to continue from there.
 */
package com.quadetec.android.quadetec.ui.emerging;

import com.quadetec.android.quadetec.data.commodity.SectorCallback;

class EmergingLoadCallback implements SectorCallback
{
   final EmergingLoadRunnable loadRunnable;
   EmergingLoadCallback(EmergingLoadRunnable loadRunnable)
   {
      this.loadRunnable = loadRunnable;
   }

   public void onComplete()
   {
      loadRunnable.activity.runOnUiThread(new EmergingRefreshRunnable(this));
   }
}
