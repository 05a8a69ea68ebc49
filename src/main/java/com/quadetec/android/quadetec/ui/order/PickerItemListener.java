/*
 * Handles a pick from the currency list shown by ShowPickerTask: it maps the clicked index back to
 * a code in the ResponseData whose description matches the current sub-account, switches the
 * screen to query mode 6, sends requestByCode and shows a cancelable wait dialog. The index layout
 * must match ShowPickerTask, which lists all entries first and then all children.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.data.order.ResponseData;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.resources.ResourceIds2;

class PickerItemListener implements DialogInterface.OnClickListener {

    final ShowPickerTask owner;

    PickerItemListener(ShowPickerTask parent) {
        owner = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
        // resumeCount values 1 and 2 run the same steps; any other value ignores the click.
        if (Order.resumeCount == 1) {
            String category = "";
            String code = "";
            boolean foregin = false;
            // The account label is cleared to the empty category before the request is sent.
            owner.activity.accountLabel.setText(category);

            for (ResponseData message : RequestManager.fallbackRecords) {
                if (message.description.equals(UserInfoStore
                        .getSubAccount())) {
                    // Indexes past the entries map into children: with 3 entries, which 4 gives
                    // children index 1 and sets foregin, which requestByCode receives as 1; lower
                    // indexes send 0 with an entry code.
                    if (which + 1 > message.entries.size()) {
                        foregin = true;
                        code = ((String) message.children
                                .get(which - message.entries.size()))
                                .toString();
                    } else {
                        foregin = false;
                        code = ((String) message.entries.get(which)).toString();
                    }
                    // Only the first ResponseData with a matching description is used.
                    break;
                }
            }

            // Mode 6 is set before the request so the screen's later handling sees the new mode.
            OrderQueryActivity.queryMode = 6;

            RequestManager.requestByCode(foregin ? 1 : 0, code);

            // The dialog is stored on the activity so OrderUpdateListener can dismiss it when a
            // result of a type other than 3 arrives.
            owner.activity.waitDialog = LoadingDialog
                    .showIndeterminateCancelable(
                            owner.activity,
                            "",
                            Quadetec
                                    .getAppContext()
                                    .getString(
                                            ResourceIds2.Query_finance_wait),
                            true, true);
        } else if (Order.resumeCount == 2) {

            String category = "";
            String code = "";
            boolean foregin = false;
            owner.activity.accountLabel.setText(category);

            for (ResponseData message : RequestManager.fallbackRecords) {
                if (message.description.equals(UserInfoStore
                        .getSubAccount())) {

                    // Same index mapping as above: indexes at or beyond the entries count read
                    // from children.
                    if (which + 1 > message.entries.size()) {
                        foregin = true;
                        code = ((String) message.children
                                .get(which - message.entries.size()))
                                .toString();
                    } else {
                        foregin = false;
                        code = ((String) message.entries.get(which)).toString();
                    }
                    break;
                }
            }

            // As in the first branch, the mode is set before the request goes out.
            OrderQueryActivity.queryMode = 6;

            RequestManager.requestByCode(foregin ? 1 : 0, code);

            owner.activity.waitDialog = LoadingDialog
                    .showIndeterminateCancelable(
                            owner.activity,
                            "",
                            Quadetec
                                    .getAppContext()
                                    .getString(
                                            ResourceIds2.Query_finance_wait),
                            true, true);

        }
    }
}
