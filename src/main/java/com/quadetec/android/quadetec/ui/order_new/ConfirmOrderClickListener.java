/*
 * Builds and shows a confirmation dialog for a deposit request when its view is clicked. It reads
 * the trimmed cash entry from the activity's cash field and formats it with thousands separators.
 * It then composes a multi-line message from the selected account, the coin type and deposit type
 * picked by the activity's static indexes, the amount and the activity's balance text. Both dialog
 * buttons get listeners that hold this object.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.view.View;

import java.text.DecimalFormat;

import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;

/**
 * Shows a confirmation dialog summarizing the deposit request.
 */
class ConfirmOrderClickListener implements View.OnClickListener {
    /**
     * Last amount parsed from the cash field. It is assigned only when the field is non-empty, so
     * an empty entry leaves the earlier value in place.
     */
    private Integer amount;
    final FinancialManagementActivity activity;

    ConfirmOrderClickListener(FinancialManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        SelectedAccount account = SelectedAccount.getCurrent();
        String cashInput = activity.cashEditText.getText().toString().trim();
        // Placeholder shown as the amount when the cash field is empty.
        String formattedCash = "----";
        if (cashInput.isEmpty()) {
            cashInput = "";
        }
        if (cashInput != null && !cashInput.equals("") && cashInput.length() > 0) {
            amount = Integer.valueOf(cashInput);
            // Groups thousands with commas, so 1234567 prints as "1,234,567". The negative
            // subpattern has no minus sign, so -500 prints as "500".
            DecimalFormat format = new DecimalFormat("#,###;#,###");
            formattedCash = format.format(amount);
        }
        String message = "";
        // Each line pairs a resource label and " : " with a value: account row id and number, coin
        // type, then deposit type, amount and balance below.
        message = message + activity.getResources().getString(ResourceIds2.account) + " : "
            + account.rowId + " " + account.accountNumber
            + " \n" + activity.getResources()
            .getString(ResourceIds2.coin_type_FutureDepositApply) + " : "
            + activity.coinTypes[FinancialManagementActivity.coinTypeIndex] + "\n";
        message = message + activity.getResources()
            .getString(ResourceIds2.account_bank_FutureDepositApply) + " : "
            + activity.depositTypes[FinancialManagementActivity.depositTypeIndex] + "\n";
        message = message + activity.getResources()
            .getString(ResourceIds2.cash_FutureDepositApply) + " : "
            + formattedCash + "\n";
        message = message + activity.getResources()
            .getString(ResourceIds2.cash_able_FutureDepositApply) + " : " + activity.balanceText
            + " \n";

        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(activity.activity);

        dialogBuilder.setTitle(activity.getResources().getString(ResourceIds2.sure_sumit_FutureDepositApply)).setMessage(message)
        .setPositiveButton(ResourceIds2.ok_btn, new ConfirmDialogClickListener2(this)).setNegativeButton(ResourceIds2.cancal_btn,
                new CancelDialogClickListener(this)).create().show();

    }
}
