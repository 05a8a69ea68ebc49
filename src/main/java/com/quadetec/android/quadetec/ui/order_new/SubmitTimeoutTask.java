package com.quadetec.android.quadetec.ui.order_new;

import java.util.TimerTask;

/**
 * Timeout task scheduled after an order from {@link OrderSubmitListener} was sent.
 */
class SubmitTimeoutTask extends TimerTask {
    final OrderSubmitListener submitListener;

    SubmitTimeoutTask(OrderSubmitListener submitListener) {
        this.submitListener = submitListener;
    }


    @Override
    public void run() {
        // Sends message 1 to the owner's handler once the 120-second wait ends.
        submitListener.owner.sendHandlerMessage(1);
    }
}
