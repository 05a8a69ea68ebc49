/*
 * When run, scrolls the activity's header scroll view horizontally to the shared savedScrollX
 * position, with a vertical offset of 0.
 */
package com.quadetec.android.quadetec.ui.emerging;

class ScrollToStartRunnable implements Runnable
{
   final EmergingRankingActivity activity;
   ScrollToStartRunnable(EmergingRankingActivity activity)
   {
      this.activity = activity;
   }

   public void run() {
      activity.headScroll.scrollTo(EmergingRankingActivity.savedScrollX, 0);
   }
}
