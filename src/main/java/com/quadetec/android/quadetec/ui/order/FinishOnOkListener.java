/*
 * OK-button handler for the order-failure alert built by ShowOrderFailure; it finishes the
 * activity reached through that runnable's callback rather than just closing the alert.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class FinishOnOkListener implements DialogInterface.OnClickListener {
    
    FinishOnOkListener(final ShowOrderFailure dialogRunnable) {
        this._dialogRunnable = dialogRunnable;
    }
    
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        _dialogRunnable._callback._main.finish();
    }

    final ShowOrderFailure _dialogRunnable;
    
}
