/*
 * Posted to the UI thread from mode 1 for tab 3; notifies adapterA that detailsRecords were
 * reloaded.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

class NotifyListAdapterRunnableD implements Runnable {
	final ModeDialogClickListener owner;

	NotifyListAdapterRunnableD(ModeDialogClickListener listener) {
		owner = listener;
	}

	public void run() {
		owner.owner.adapterA.notifyDataSetChanged();
	}
}
