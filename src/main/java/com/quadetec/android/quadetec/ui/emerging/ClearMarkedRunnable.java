/*
 * Empties the activity's shared list of marked symbols while holding that list's lock. It redraws
 * the ranking adapter only when something was actually removed.
 */
package com.quadetec.android.quadetec.ui.emerging;

class ClearMarkedRunnable implements Runnable
{
   final EmergingRankingActivity activity;
   ClearMarkedRunnable(EmergingRankingActivity activity)
   {
      this.activity = activity;
   }

   public void run()
    {
        synchronized (EmergingRankingActivity.unusedList)
        {
            // An already empty list returns without a redraw.
            if ( EmergingRankingActivity.unusedList.size() != 0)
            {
                 EmergingRankingActivity.unusedList.clear();
                activity.rankingAdapter.notifyDataSetChanged();
            }
        }
    }
}
