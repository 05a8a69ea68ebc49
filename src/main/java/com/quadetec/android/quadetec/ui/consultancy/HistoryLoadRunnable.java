package com.quadetec.android.quadetec.ui.consultancy;

/**
 * After the saved picks are read back, shows them on the UI thread.
 */
class HistoryLoadRunnable implements Runnable {
	final SlotMachineActivity host;

	HistoryLoadRunnable(SlotMachineActivity host) {
		this.host = host;
	}

	@Override
	public void run() {
		host.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				host.showSymbolText();
			}
		});
	}
}
