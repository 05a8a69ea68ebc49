/*
 * Notifies the owner activity's adapterB after PeriodSelectDialogListener reloads the holdings; it
 * is posted only once adapterB exists.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

class RefreshAdapterAfterSelectRunnable implements Runnable {
    final PeriodSelectDialogListener owner;

    RefreshAdapterAfterSelectRunnable(PeriodSelectDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.adapterB.notifyDataSetChanged();
    }
}
