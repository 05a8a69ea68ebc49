/*
 * Carries one search reply to the UI thread, where it closes the progress dialog and opens the
 * result screen with the pattern id, total and rows.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import java.util.ArrayList;
import java.util.List;

class ShowResultRunnable implements Runnable {

	final ScreenerResultListener listener;
	private final int id;
	private final int total;
	private final List list;

	ShowResultRunnable(ScreenerResultListener listener, int id, int total, List list) {

		this.listener = listener;
		this.id = id;
		this.total = total;
		this.list = list;
	}

	public void run() {
		listener.fragment.progressDialog.cancel();
		listener.fragment.showResult(id, total, (ArrayList) list);
	}
}
