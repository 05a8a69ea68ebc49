/*
 * Refreshes adapterA on the owner activity once PeriodSelectDialogListener has reloaded
 * detailsRecords for tab 2 and adapterA already exists.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

class Period2RefreshRunnable implements Runnable {
    final PeriodSelectDialogListener owner;

    Period2RefreshRunnable(PeriodSelectDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.adapterA.notifyDataSetChanged();
    }
}
