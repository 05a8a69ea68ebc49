/*
 * Refreshes adapterA after the tab 5 transaction reload; PeriodSelectDialogListener posts it only
 * when adapterA has already been built.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

class Period5RefreshRunnable implements Runnable {
    final PeriodSelectDialogListener owner;

    Period5RefreshRunnable(PeriodSelectDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.adapterA.notifyDataSetChanged();
    }
}
