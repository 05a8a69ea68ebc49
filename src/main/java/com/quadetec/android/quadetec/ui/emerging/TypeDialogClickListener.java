/*
 * On a click, opens a single-choice dialog titled with the Type string. The dialog lists the
 * activity's category names with the shared selectedIndex checked, and the choice is handled by a
 * TypeSelectListener.
 */
package com.quadetec.android.quadetec.ui.emerging;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds2;

class TypeDialogClickListener implements View.OnClickListener
{
   final EmergingRankingActivity activity;
   TypeDialogClickListener(EmergingRankingActivity activity)
   {
      this.activity = activity;
   }

   public void onClick(View v)
    {
        
        new DialogHelper(activity.activity).showSingleChoiceStrings(activity.categoryNames, EmergingRankingActivity.selectedIndex, activity.getResources().getString(ResourceIds2.Type), 
                new TypeSelectListener(this));
    }
}
