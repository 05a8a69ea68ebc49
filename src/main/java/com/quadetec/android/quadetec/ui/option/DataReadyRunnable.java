/*
 * Runs on the UI thread and makes the owning panel's strike panel refresh its spinners.
 */
package com.quadetec.android.quadetec.ui.option;

class DataReadyRunnable implements Runnable {
	final DataReadyListener owner;
	DataReadyRunnable(DataReadyListener owner) {
		this.owner=owner;
	}
	
	@Override
	public void run() {
		owner.owner.strikePanel.refreshSpinners();
	}
}
