/*
 * Receives a query result, and for status 6 posts the account picker to the UI thread. For every
 * status it dismisses the wait dialog directly on the calling thread, not through runOnUiThread.
 */
package com.quadetec.android.quadetec.ui.order;

class OrderQueryCallback4 implements com.quadetec.android.quadetec.data.order.ResultCallback2 {

    final Q98ProOptionQueryActivity activity;

    OrderQueryCallback4(Q98ProOptionQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int status, boolean success, String message) {
        switch (status) {
            case 6:
                activity.runOnUiThread(new AccountPickerRunnable(this));
                break;
        }

        activity.waitDialog.dismiss();
    }

}
