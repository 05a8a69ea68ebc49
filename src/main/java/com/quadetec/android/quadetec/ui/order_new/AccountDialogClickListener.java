/*
 * Opens a single-choice dialog listing the activity's account names, preselects the index from
 * loadAccountIndex, and passes the user's pick to the activity's confirmListener.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.view.View;
import com.quadetec.android.quadetec.ui.util.DialogHelper;

class AccountDialogClickListener implements View.OnClickListener {
   final InventoryManagementActivity owner;

    AccountDialogClickListener(InventoryManagementActivity activity) {
      owner = activity;
   }

   @Override
    public void onClick(View view) {
      (new DialogHelper(owner.activity)).showSingleChoiceStrings(owner.accountNames, owner.loadAccountIndex(), "帳戶", owner.confirmListener);
   }
}
