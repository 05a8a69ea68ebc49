/*
 * Posted to the UI thread from mode 1 for tab 2; notifies adapterA that detailsRecords were
 * reloaded.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

class NotifyListAdapterRunnableC implements Runnable {
	final ModeDialogClickListener owner;

	NotifyListAdapterRunnableC(ModeDialogClickListener listener) {
		owner = listener;
	}

	public void run() {
		owner.owner.adapterA.notifyDataSetChanged();
	}
}
