/*
 * Handles two message codes on the handler's thread, and both run the same cleanup on static state
 * owned by TradeManagementActivity. They cancel timeoutTimer, dismiss loadingDialog if it is
 * showing, and disconnect the socket returned by SecureConnection.openSocket(). Code 0 also shows
 * a fixed toast, but only when the dialog was still showing. Other codes are ignored.
 */
package com.quadetec.android.quadetec.ui.order;

import android.os.Handler;
import android.os.Message;

import com.quadetec.android.quadetec.data.order.SecureConnection;
import com.quadetec.android.quadetec.ui.order_new.TradeManagementActivity;
import com.quadetec.android.quadetec.ui.util.ToastHelper;

class QueryMessageHandler extends Handler {
    final Q98OrderQueryActivity activity;

    QueryMessageHandler(Q98OrderQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Timed out: close the loading dialog and tell the user
                TradeManagementActivity.timeoutTimer.cancel();
                if (TradeManagementActivity.loadingDialog != null && TradeManagementActivity.loadingDialog.isShowing()) {
                    TradeManagementActivity.loadingDialog.dismiss();
                    ToastHelper.showToast(activity.context, "\u9023\u7dda\u903e\u6642");
                }
                // The disconnect runs whether or not the dialog was showing.
                SecureConnection.openSocket().disconnect();
                break;
            // Same cleanup as code 0 but with no toast.
            case 1:
                TradeManagementActivity.timeoutTimer.cancel();
                if (TradeManagementActivity.loadingDialog != null && TradeManagementActivity.loadingDialog.isShowing()) {
                    TradeManagementActivity.loadingDialog.dismiss();
                }
                SecureConnection.openSocket().disconnect();
                break;
        }
    }
}
