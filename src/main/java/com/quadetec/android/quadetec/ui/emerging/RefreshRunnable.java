/*
 * Wraps activity.delayedUpdate() as a Runnable, so the call can be handed to anything that runs
 * Runnables.
 */
package com.quadetec.android.quadetec.ui.emerging;

class RefreshRunnable implements Runnable
{
   final EmergingRankingActivity activity;
   RefreshRunnable(EmergingRankingActivity activity)
   {
      this.activity = activity;
   }

   public void run()
    {
        activity.delayedUpdate();
    }
}
