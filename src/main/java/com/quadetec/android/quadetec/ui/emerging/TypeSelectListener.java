/*
 * Handles a pick in the category dialog. A valid choice becomes the shared selectedIndex,
 * refreshes the activity and relabels the switch button, and the dialog closes in every case.
 */
package com.quadetec.android.quadetec.ui.emerging;

import android.content.DialogInterface;

class TypeSelectListener implements DialogInterface.OnClickListener
{
   final TypeDialogClickListener listener;
   TypeSelectListener(TypeDialogClickListener listener)
   {
      this.listener = listener;
   }

   public void onClick(
      DialogInterface dialog, 
      int which)
   {
      // which is checked against the size of categoryStocks, so a choice at or beyond that size
      // only dismisses the dialog.
      if(which  < listener.activity.categoryStocks.size())
     {
        EmergingRankingActivity.selectedIndex = which;
        listener.activity.refresh();
        listener.activity.switchButton.setText((CharSequence) listener.activity.categoryList.get(which));
     }
     dialog.dismiss();
   }
}
