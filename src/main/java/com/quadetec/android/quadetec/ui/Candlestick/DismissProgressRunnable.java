/*
 * Closes the fragment's progress dialog, posted to the UI thread after a spotlight screener reply.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

class DismissProgressRunnable implements Runnable {

	final PatternResultListener listener;

	DismissProgressRunnable(PatternResultListener listener) {
		this.listener = listener;
	}

	public void run() {
		listener.fragment.progressDialog.cancel();
	}

}
