/*
 * Posted to the UI thread from mode 1 for tab 1; notifies adapterA that detailsRecords were
 * reloaded.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

class NotifyListAdapterRunnableB implements Runnable {
	final ModeDialogClickListener owner;

	NotifyListAdapterRunnableB(ModeDialogClickListener listener) {
		owner = listener;
	}

	public void run() {
		owner.owner.adapterA.notifyDataSetChanged();
	}
}
