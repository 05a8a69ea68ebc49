/*
 * Shows a search's error message as a toast and skips empty messages, so the message must not be
 * null. The context comes from the CandlestickView behind the ResultListener.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import com.quadetec.android.quadetec.ui.util.ToastHelper;

class ToastRunnable implements Runnable {
    private final String message;
    final ResultListener owner;

    ToastRunnable(ResultListener owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        if (message.length() > 0)
            ToastHelper.showToast(owner.owner.context, message);
    }
}
