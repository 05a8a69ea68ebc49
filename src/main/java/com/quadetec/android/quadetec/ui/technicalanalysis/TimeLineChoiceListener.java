/*
 * Applies the minute period picked in the dialog opened by ChartTabClickListener. The row index is
 * mapped to minutes using the choice list that the dialog showed, and the listener then refreshes
 * the owner's chart.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.resources.ResourceIds;

class TimeLineChoiceListener implements DialogInterface.OnClickListener
{
   final ChartTabClickListener owner;
   private final int choiceResId;

   TimeLineChoiceListener(ChartTabClickListener owner, int choiceResId)
   {
      this.owner = owner;
      this.choiceResId = choiceResId;
   }

   @Override
   public void onClick(DialogInterface dialog, int which)
   {
      dialog.dismiss();
      // Erase mode is cleared here, as for the day, week and month buttons.
      trendlinechart.eraseMode = false;
      // Stock list rows 0 to 3 map to 5, 15, 30 and 60 minutes; futures rows 0 to 4 map to 1, 5,
      // 15, 30 and 60. A row outside these leaves the period unchanged, but the toolbar and chart
      // are still refreshed.
      if (choiceResId == ResourceIds.time_line)
      {

         switch (which)
         {
            case 0:
               owner.fragment.setMinutePeriod(5);
               break;
            case 1:
               owner.fragment.setMinutePeriod(15);
               break;
            case 2:
               owner.fragment.setMinutePeriod(30);
               break;
            case 3:
               owner.fragment.setMinutePeriod(60);
               break;
         }
      }
      else if (choiceResId == ResourceIds.future_time_line)
      {
         switch (which)
         {
            case 0:
               owner.fragment.setMinutePeriod(1);
               break;
            case 1:
               owner.fragment.setMinutePeriod(5);
               break;
            case 2:
               owner.fragment.setMinutePeriod(15);
               break;
            case 3:
               owner.fragment.setMinutePeriod(30);
               break;
            case 4:
               owner.fragment.setMinutePeriod(60);
               break;
         }
      }

      owner.fragment.updateToolbarState();
      // A minute period disables the multi-chart button; ChartTabClickListener enables it again
      // once a non-intraday period is stored.
      if (!Quadetec.isQ98F())
      {
         owner.fragment.multiChartButton.setEnabled(false);
      }
      owner.fragment.refreshChart();

   }

}
