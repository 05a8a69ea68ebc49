/*
 * Builds and shows a single-choice dialog with one currency name per report detail in every shared
 * page-record group. Taps go to AccountChoiceListener2 and the negative button to
 * CancelClickListener5. It runs on the UI thread, posted by OrderQueryCallback4 for a status-6
 * result, and stores the dialog on the activity.
 */
package com.quadetec.android.quadetec.ui.order;

import android.app.AlertDialog;

import com.quadetec.android.resources.ResourceIds2;

import java.util.ArrayList;
import java.util.List;

class AccountPickerRunnable implements Runnable {

    final OrderQueryCallback4 callback;

    AccountPickerRunnable(OrderQueryCallback4 caller) {
        this.callback = caller;
    }

    @Override
    public void run() {
        List<String> pickerOptions = new ArrayList<>();

        for (com.quadetec.android.quadetec.data.order.ReportGroup group : com.quadetec.android.quadetec.data.order.RequestManager.pageRecords) {
            int count = group.getCount();

            // The MEGA branch walks getCount() items while the JIHSUN branch walks the item list's
            // own size. For any other broker type no option is added, so the dialog shows an empty
            // list.
            if (com.quadetec.android.quadetec.data.order.BrokerConfig.brokerType == com.quadetec.android.quadetec.data.order.BrokerType.MEGA) {
                for (int i = 0; i < count; i++) {
                    pickerOptions.add(callback.activity.getCurrencyName(((com.quadetec.android.quadetec.data.order.ReportDetail) group.getItems().get(i)).kind));
                }
            } else if (com.quadetec.android.quadetec.data.order.BrokerConfig.brokerType == com.quadetec.android.quadetec.data.order.BrokerType.JIHSUN) {
                for (int i = 0; i < group.getItems().size(); i++) {
                    com.quadetec.android.quadetec.data.order.ReportDetail detail = (com.quadetec.android.quadetec.data.order.ReportDetail) group.getItems().get(i);
                    pickerOptions.add(callback.activity.getCurrencyName(detail.kind));
                }
            }
        }

        CharSequence[] options = pickerOptions.toArray(new String[pickerOptions.size()]);

        // Row 0 starts checked, and the same pickerOptions list goes to the listener, so a tapped
        // index maps back to the label shown at that row.
        callback.activity.alertDialog = new AlertDialog.Builder(callback.activity.activity)
                .setTitle("請選擇帳號")
                .setSingleChoiceItems(options, 0, new AccountChoiceListener2(this, pickerOptions)).setNegativeButton(ResourceIds2.alert_dialog_cancel, new CancelClickListener5(this)).create();
        callback.activity.alertDialog.show();
    }

}
