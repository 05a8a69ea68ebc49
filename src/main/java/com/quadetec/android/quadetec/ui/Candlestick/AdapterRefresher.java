/*
 * When run, tells the fragment's result adapter that its data changed, so the list redraws.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

class AdapterRefresher implements Runnable {

	final EodSearchFragment panel;

	AdapterRefresher(EodSearchFragment panel) {
		this.panel = panel;
	}

	@Override
	public void run() {
		panel.resultAdapter.notifyDataSetChanged();
	}
}
