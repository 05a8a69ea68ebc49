/*
 * Re-syncs the strike selection on the UI thread, passing the activity's current statusFlag to
 * syncStrikeSelection.
 */
package com.quadetec.android.quadetec.ui.order;

class RedrawRunnable implements Runnable {
    final OptionUpdateListenerAlt owner;

    RedrawRunnable(OptionUpdateListenerAlt owner) { this.owner = owner; }

    @Override
    public void run() { owner.activity.syncStrikeSelection(owner.activity.statusFlag); }
}
