/*
 * Builds and shows the currency picker dialog: for resumeCount 1 or 2 it finds the ResponseData
 * whose description equals the current sub-account and lists its entries, then its children, each
 * with its own text prefix. The dialog is stored in detailDialog; item clicks go to
 * PickerItemListener, which relies on this entries-then-children order to map an index back to a
 * code, and the cancel button goes to PickerCancelListener.
 */
package com.quadetec.android.quadetec.ui.order;

import android.app.AlertDialog;

import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.data.order.ResponseData;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.resources.ResourceIds2;

class ShowPickerTask implements Runnable {
    final OrderQueryActivity activity;

    ShowPickerTask(OrderQueryActivity orderQueryActivity) {
        activity = orderQueryActivity;
    }

    public void run() {
        // recordList stays null unless resumeCount is 1 or 2 and a record with a matching
        // description is found.
        String recordList[] = null;

        if (Order.resumeCount == 1||Order.resumeCount == 2) {
            for (ResponseData tmpMessage : RequestManager.fallbackRecords) {

                if (tmpMessage.description.equals(UserInfoStore
                        .getSubAccount())) {

                    // Both resumeCount values size the array as entries plus children, so 2
                    // entries and 3 children give 5 rows.
                    if (Order.resumeCount == 1) {
                        recordList = new String[tmpMessage.entries.size()
                                + tmpMessage.children
                                .size()];
                    } else {
                        recordList = new String[tmpMessage.entries.size()
                                + tmpMessage.children
                                .size()];
                    }

                    // counter carries on across both loops, so the children fill the slots after
                    // the entries: indexes 0 to 1, then 2 to 4 in that example.
                    int counter = 0;

                    for (int i = 0; i < tmpMessage.entries.size(); i++) {

                        if (Order.resumeCount == 1) {
                            recordList[counter] = "基本幣別:"
                                    + tmpMessage.entries.get(i)
                                    .toString();
                        } else {
                            recordList[counter] = "基本幣別:"
                                    + tmpMessage.entries.get(i)
                                    .toString();
                        }
                        counter++;
                    }

                    for (int i = 0; i < tmpMessage.children.size(); i++) {

                        if (Order.resumeCount == 1) {
                            recordList[counter] = "明細幣別:"
                                    + tmpMessage.children.get(i)
                                    .toString();
                        } else {
                            recordList[counter] = "明細幣別:"
                                    + tmpMessage.children.get(i)
                                    .toString();
                        }
                        counter++;
                    }
                    // Only the first matching record is listed.
                    break;
                }
            }
        }

        // The dialog is kept on the activity in detailDialog, so the activity holds a reference to
        // the picker currently shown.
        activity.detailDialog = new AlertDialog.Builder(activity)
                .setItems(recordList, new PickerItemListener(this))
                .setNegativeButton(ResourceIds2.alert_dialog_cancel, new PickerCancelListener(this))
                .create();

        activity.detailDialog.show();
    }
}
