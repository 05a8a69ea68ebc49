/*
 * Runnable posted by SectorModeClickListener that calls resetSearch on the same screen once the
 * mode is SECTOR.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

class SectorModeRunnable implements Runnable {
    final SectorModeClickListener listener;

    SectorModeRunnable(SectorModeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.screen.resetSearch();
    }
}
