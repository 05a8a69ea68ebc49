package com.quadetec.android.quadetec.ui.order_new;

import java.util.TimerTask;

/**
 * Timeout task scheduled when an order from {@link FixedPriceSubmitListener} is sent.
 */
class FixedPriceTimeoutTask extends TimerTask {
    final FixedPriceSubmitListener submitListener;

    FixedPriceTimeoutTask(FixedPriceSubmitListener submitListener) {
        this.submitListener = submitListener;
    }


    @Override
    public void run() {
        // Sends message 1 to the owner's handler once the 120-second wait ends.
        submitListener.owner.sendHandlerMessage(1);
    }
}
