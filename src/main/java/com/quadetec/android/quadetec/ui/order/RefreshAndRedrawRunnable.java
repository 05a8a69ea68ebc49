/*
 * Refreshes the option display, then may re-sync the strike selection with statusFlag.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.ui.option.OptionFormatter;

class RefreshAndRedrawRunnable implements Runnable {
    final OptionUpdateListenerAlt owner;

    RefreshAndRedrawRunnable(OptionUpdateListenerAlt owner) { this.owner = owner; }

    @Override
    public void run() {
        owner.activity.optionInfo.refreshDisplay();
        // The re-sync runs only when one shared index holds 0x7fffffff, the value written after a
        // dialog has read it.
        if (OptionFormatter.monthIndex == 0x7fffffff || OptionFormatter.dayIndex == 0x7fffffff)
            owner.activity.syncStrikeSelection(owner.activity.statusFlag);
    }
}
