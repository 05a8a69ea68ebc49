/*
 * Posted when the near or far contract's list changes; it rebuilds the strike selection for the
 * leg that updatingFar names.
 */
package com.quadetec.android.quadetec.ui.order;

class RefreshOptionsRunnable
implements Runnable {

    final OptionChangeListener2 owner;

    RefreshOptionsRunnable(
            OptionChangeListener2 pProOptionChangeListener2) {
        owner = pProOptionChangeListener2;
    }

    @Override
    public void run() {
        owner.activity.updateStrikeSelection(
            owner.activity.updatingFar);
    }
}
