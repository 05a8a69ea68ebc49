/*
 * Handles a tap on one row of the account picker: it takes the tapped index as a position in the
 * same option list the dialog was built from, asks the activity to build a summary (MEGA) or a
 * detail (JIHSUN) for that account, then redraws the order list and closes the dialog.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

import java.util.List;

class AccountChoiceListener2 implements DialogInterface.OnClickListener {

    final AccountPickerRunnable picker;
    private final List accountNames;

    AccountChoiceListener2(AccountPickerRunnable picker, List accountNames) {
        this.picker = picker;
        this.accountNames = accountNames;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String accountName = (String) accountNames.get(which);

        // Any other broker type builds nothing, but the list is still redrawn and the dialog still
        // dismissed.
        if (com.quadetec.android.quadetec.data.order.BrokerConfig.brokerType == com.quadetec.android.quadetec.data.order.BrokerType.MEGA) {
            picker.callback.activity.buildAccountSummary(which, accountName);
        } else if (com.quadetec.android.quadetec.data.order.BrokerConfig.brokerType == com.quadetec.android.quadetec.data.order.BrokerType.JIHSUN) {
            picker.callback.activity.buildAccountDetail(which, accountName);
        }

        picker.callback.activity.orderAdapter.notifyDataSetChanged();
        dialog.dismiss();
    }

}
