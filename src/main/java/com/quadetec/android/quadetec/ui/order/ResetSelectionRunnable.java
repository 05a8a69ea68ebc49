/*
 * Posted on a quote change for the displayed contract. It redraws the info view, then rebuilds the
 * strike selection only when a selection index holds the reset marker.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.ui.option.OptionFormatter;

class ResetSelectionRunnable
implements Runnable {

    final OptionChangeListener2 owner;

    ResetSelectionRunnable(
            OptionChangeListener2 pProOptionChangeListener2) {
        owner = pProOptionChangeListener2;
    }

    @Override
    public void run() {
        owner.activity.optionInfoView.refreshDisplay();
        // Integer.MAX_VALUE is the value a series change writes into these indexes to clear the
        // selection.
        if (OptionFormatter.monthIndex == Integer.MAX_VALUE
                || OptionFormatter.dayIndex == Integer.MAX_VALUE) {
            owner.activity.updateStrikeSelection(
                owner.activity.updatingFar);
        }
    }
}
