/*
 * Posted to the UI thread by ModeDialogClickListener in mode 0 to notify adapterB after items
 * reload.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

class NotifyGroupAdapterRunnable implements Runnable {
	final ModeDialogClickListener owner;

	NotifyGroupAdapterRunnable(ModeDialogClickListener listener) {
		owner = listener;
	}

	public void run() {
		owner.owner.adapterB.notifyDataSetChanged();
	}
}
