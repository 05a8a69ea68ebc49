/*
 * Delayed runnable from the reset confirmation that, when run, calls updateScale on the confirming
 * listener's editor activity.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

class DelayedDismissTask implements Runnable {

	final ConfirmDialogListener listener;

	DelayedDismissTask(ConfirmDialogListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.updateScale();
	}
}
