/*
 * Posted to the UI thread from mode 1 for tab 4; notifies adapterA that detailsRecords were
 * reloaded.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

class NotifyListAdapterRunnableE implements Runnable {
	final ModeDialogClickListener owner;

	NotifyListAdapterRunnableE(ModeDialogClickListener listener) {
		owner = listener;
	}

	public void run() {
		owner.owner.adapterA.notifyDataSetChanged();
	}
}
