/*
 * Runs on the UI thread through postOnUi; the lists are reloaded first because redrawCharts sizes
 * the charts from them.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

class WarrntReloadRunnable implements Runnable {
    final WarrntLoadListener owner;

    WarrntReloadRunnable(WarrntLoadListener WarrntLoadListener) {
        owner = WarrntLoadListener;
    }

    @Override
    public void run() {
        owner.owner.reloadPriceLists();
        owner.owner.redrawCharts();
    }
}
