/*
 * Refreshes the three rows, indexes 0 to 2, of a sub-chart format screen.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

class RefreshAllRunnable implements Runnable {

	final SubChartfFormat format;

	RefreshAllRunnable(SubChartfFormat format) {
		this.format = format;
	}

	@Override
	public void run() {
		for (int i = 0; i < 3; i++) {
			format.refreshRow(i);
        }
	}
}
