/*
 * Posted to the UI thread from mode 1 for tab 5; notifies adapterA that detailsRecords were
 * reloaded.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

class NotifyListAdapterRunnableF implements Runnable {
	final ModeDialogClickListener owner;

	NotifyListAdapterRunnableF(ModeDialogClickListener listener) {
		owner = listener;
	}

	public void run() {
		owner.owner.adapterA.notifyDataSetChanged();
	}
}
