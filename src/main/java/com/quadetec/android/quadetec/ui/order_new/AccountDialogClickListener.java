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
      (new DialogHelper(owner.hostActivity)).showSingleChoiceStrings(owner.accountNames, owner.selectedAccountIndex(), "帳戶", owner.accountSelectListener);
   }
}
