package com.quadetec.android.quadetec.ui.order_new;

import java.util.TimerTask;

/**
 * Timeout task scheduled after an order from {@link MarketOrderSubmitListener} was sent.
 */
class MarketOrderTimeoutTask extends TimerTask {
    final MarketOrderSubmitListener submitListener;

    MarketOrderTimeoutTask(MarketOrderSubmitListener submitListener) {
        this.submitListener = submitListener;
    }


    @Override
    public void run() {
        // Sends message 1 to the owner's handler once the 120-second wait ends.
        submitListener.owner.sendHandlerMessage(1);
    }
}
