/*
 * Shows the order-failed alert for the activity held by OrderSubmitCallback6, with cachedSide
 * added after a dash when it is not empty; the OK button, through FinishOnOkListener, finishes
 * that activity.
 */
package com.quadetec.android.quadetec.ui.order;

import android.app.AlertDialog;

import com.quadetec.android.resources.R;

class ShowOrderFailure implements Runnable {
        
        ShowOrderFailure(final OrderSubmitCallback6 callback) {
            this._callback = callback;
        }
        
        @Override
        public void run() {
            String tempo = _callback._main.getResources().getString(
                    R.string.order_failed);
            // An empty cachedSide leaves only the base message, with no trailing dash.
            if (_callback._main.cachedSide.length() > 0)
                tempo += " - " + _callback._main.cachedSide;
            new AlertDialog.Builder(
                    _callback._main).setIcon(null).setTitle(null)
                    .setMessage(tempo)
                    .setPositiveButton(R.string.ok_btn, new FinishOnOkListener(this))
                    .show();
        }
        
        final OrderSubmitCallback6 _callback;
}
