/*
 * Refreshes the option display on each run, with no mode or index check.
 */
package com.quadetec.android.quadetec.ui.order;

class RefreshQuoteRunnable implements Runnable {
    final OptionUpdateListenerAlt owner;

    RefreshQuoteRunnable(OptionUpdateListenerAlt owner) { this.owner = owner; }

    @Override
    public void run() { owner.activity.optionInfo.refreshDisplay(); }
}
