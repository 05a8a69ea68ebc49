/*
 * Posted to the UI thread from mode 1 for tab 0; notifies adapterA that detailsRecords were
 * reloaded.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

class NotifyListAdapterRunnableA implements Runnable {
	final ModeDialogClickListener owner;

	NotifyListAdapterRunnableA(ModeDialogClickListener listener) {
		owner = listener;
	}

	public void run() {
		owner.owner.adapterA.notifyDataSetChanged();
	}
}
