/*
 * When the completion is signalled, this posts the activity's refreshTask to the activity's UI
 * thread.
 */
package com.quadetec.android.quadetec.ui.emerging;

import com.quadetec.android.quadetec.data.commodity.CompletionListener;

class EmergingUpdateCallback implements CompletionListener
{
   final EmergingRankingActivity activity;
   EmergingUpdateCallback(EmergingRankingActivity activity)
   {
      this.activity = activity;
   }

   public void onComplete()
   {
      activity.runOnUiThread(activity.refreshTask);
   }
}
