/*
 * Reacts to connection events posted as codes in msg.what and runs on the Looper of the thread
 * that created it. Each case first cancels the shared timeoutTimer and disconnects the socket from
 * SecureConnection.openSocket(), then tidies the connecting, order or verify dialog. Cases 0 and 2
 * act on the dialogs only while one of them is showing. Case 1 closes only the connecting dialog,
 * and case 3 also calls relogin.
 */
package com.quadetec.android.quadetec.ui.order_new;

import static com.quadetec.android.quadetec.ui.order_new.TradeManagementActivity.connectingDialog;
import static com.quadetec.android.quadetec.ui.order_new.TradeManagementActivity.currentActivity6;

import android.os.Handler;
import android.os.Message;

import com.quadetec.android.quadetec.data.order.SecureConnection;
import com.quadetec.android.quadetec.ui.util.ToastHelper;

class OrderMessageHandler extends Handler {
    final TradeManagementActivity owner;
    OrderMessageHandler(TradeManagementActivity activity) {
        owner = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: // 連線逾時
                TradeManagementActivity.timeoutTimer.cancel();
                SecureConnection.openSocket().disconnect();
                // The toast appears once if either dialog is showing. The two dismiss checks below
                // are separate, so both dialogs can close.
                if (connectingDialog != null
                        && connectingDialog.isShowing()
                        || owner.orderDialog != null
                        && owner.orderDialog.isShowing()) {
                    ToastHelper.showToast(currentActivity6,
                            "\u9023\u7dda\u903e\u6642");
                }

                if (connectingDialog != null
                        && connectingDialog.isShowing()) {
                    connectingDialog.dismiss();
                }

                if (owner.orderDialog != null
                        && owner.orderDialog.isShowing()) {
                    owner.orderDialog.dismiss();
                }
                break;
            case 1:
                // Only the connecting dialog is dismissed here; an open order dialog stays open.
                TradeManagementActivity.timeoutTimer.cancel();
                if (connectingDialog != null
                        && connectingDialog.isShowing()) {
                    connectingDialog.dismiss();
                }

                SecureConnection.openSocket().disconnect();
                break;
            case 2:
                TradeManagementActivity.timeoutTimer.cancel();
                SecureConnection.openSocket().disconnect();
                // If neither dialog is showing, the case ends here, so dialog 500 is shown only
                // while one of them is on screen.
                if ((connectingDialog == null || !connectingDialog
                        .isShowing())
                        && (owner.orderDialog == null || !owner.orderDialog
                        .isShowing())) {
                    break;
                }

                // Calling removeDialog before showDialog drops the cached managed dialog, so the
                // activity builds it again.
                currentActivity6.removeDialog(500);
                currentActivity6.showDialog(500);
                if (connectingDialog != null
                        && connectingDialog.isShowing()) {
                    connectingDialog.dismiss();
                }

                if (owner.orderDialog != null
                        && owner.orderDialog.isShowing()) {
                    owner.orderDialog.dismiss();
                    break;
                }
                break;
            case 3: // 驗證逾時
                TradeManagementActivity.timeoutTimer.cancel();
                SecureConnection.openSocket().disconnect();
                if (owner.verifyDialog != null && owner.verifyDialog.isShowing()) {
                    ToastHelper.showToast(currentActivity6, "驗證逾時");
                }

                if (owner.verifyDialog != null && owner.verifyDialog.isShowing()) {
                    owner.verifyDialog.dismiss();
                }

                // relogin runs every time this case is reached, whether or not the verify dialog
                // was showing.
                owner.relogin();
        }

    }
}
