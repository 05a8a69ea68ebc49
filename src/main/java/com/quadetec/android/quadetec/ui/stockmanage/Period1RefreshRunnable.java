/*
 * Notifies the activity's adapterA after the tab 1 transaction reload; PeriodSelectDialogListener
 * posts it only when adapterA is already built.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

class Period1RefreshRunnable implements Runnable {
    final PeriodSelectDialogListener owner;

    Period1RefreshRunnable(PeriodSelectDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.adapterA.notifyDataSetChanged();
    }
}
