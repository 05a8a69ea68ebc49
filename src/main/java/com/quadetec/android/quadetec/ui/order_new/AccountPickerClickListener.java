/*
 * Opens a single-choice dialog that lists the activity's accountNames with the current account
 * index preselected, and passes the pick to the activity's own accountDialogListener field.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;

class AccountPickerClickListener
implements View.OnClickListener {
    final Q98PerformanceManagementActivity activity;

    AccountPickerClickListener(Q98PerformanceManagementActivity q98PerformanceManagementActivity) {
        this.activity = q98PerformanceManagementActivity;
    }

    public void onClick(View view) {
        new DialogHelper(this.activity).showSingleChoiceStrings(this.activity.accountNames, this.activity.getAccountIndex(), "\u5e33\u6236", this.activity.accountDialogListener);
    }
}
