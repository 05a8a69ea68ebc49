/*
 * Handles a failed screening on the UI thread: it toasts the error text, closes the loading
 * dialog, and clears both the Screener's static listener and the range screen's Screener
 * reference.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import com.quadetec.android.quadetec.data.backtest.Screener;
import com.quadetec.android.quadetec.ui.util.ToastHelper;

class ShowErrorRunnable implements Runnable {
	final RangeCallback owner;

	private final String message;

	ShowErrorRunnable(RangeCallback owner, String message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public void run() {
		ToastHelper.showToast(this.owner.range.activity, this.message);
		this.owner.range.loadingDialog.cancel();
		Screener.setListener(null);
		this.owner.range.backTestListener = null;
	}
}
