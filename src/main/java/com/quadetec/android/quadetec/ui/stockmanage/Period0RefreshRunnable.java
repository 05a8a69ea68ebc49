/*
 * Refreshes the owner activity's adapterA after PeriodSelectDialogListener reloads detailsRecords
 * for tab 0; it is posted only once adapterA exists.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

class Period0RefreshRunnable implements Runnable {
    final PeriodSelectDialogListener owner;

    Period0RefreshRunnable(PeriodSelectDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.adapterA.notifyDataSetChanged();
    }
}
