/*
 * Opens a single-choice dialog over accountNames with the saved account preselected; the picked
 * index goes to the activity's accountDialogListener.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;

class AccountPickerClickListener3 implements View.OnClickListener {
    final FinancialManagementActivity activity;

    AccountPickerClickListener3(final FinancialManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogHelper dialogHelper = new DialogHelper(activity);
        // The preselected index comes from loadSelectedAccount, so the dialog reopens at the last
        // saved choice.
        dialogHelper.showSingleChoiceStrings(activity.accountNames,
                activity.loadSelectedAccount(), "帳戶", activity.accountDialogListener);
    }
}
