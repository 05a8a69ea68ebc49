/*
 * Tells adapterA its data changed after PeriodSelectDialogListener reloads tab 4's records and
 * adapterA already exists.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

class Period4RefreshRunnable implements Runnable {
    final PeriodSelectDialogListener owner;

    Period4RefreshRunnable(PeriodSelectDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.adapterA.notifyDataSetChanged();
    }
}
