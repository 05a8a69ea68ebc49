/*
 * Receives the reply to a certificate application or renewal request. It first stops the pending
 * progress through sendFinishMessage, then stores the reply's state and message on the activity.
 * On success it reloads the certificate list on the UI thread.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.util.Log;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.ResultCallback4;

class CaReplyListener implements ResultCallback4 {
    final CertificateActivity2 owner;
    /**
     * When false, a successful reply only reloads the list; when true, it also shows a success
     * message.
     */
    private final boolean showResult;

    CaReplyListener(CertificateActivity2 owner, boolean showResult) {
        this.owner = owner;
        this.showResult = showResult;
    }

    @Override
    public void onResult(int state, String message) {
        this.owner.sendFinishMessage();
        Log.d("test", "mCaReplyListener  s:" + state + ",message:" + message);
        this.owner.statusText = message;
        this.owner.pendingState = state;
        // State 1 is success, and any other state shows the reply message itself. Request type 1
        // shows the renewal success text, type 0 the application success text, and any other type
        // shows nothing.
        if (state == 1) {
            this.owner.runOnUiThread(new RefreshCaRunnable(this));
            if (this.showResult) {
                if (this.owner.requestType == 1) {
                    Quadetec.refreshMenu("憑證展期成功");
                } else if (this.owner.requestType == 0) {
                    Quadetec.refreshMenu("憑證申請成功");
                }
            }
        } else {
            Quadetec.refreshMenu(message);
        }
    }
}
