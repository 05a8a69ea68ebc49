/*
 * Notifies the static ChartBase.chartType adapter that its data changed, so attached lists redraw
 * their rows.
 */
package com.quadetec.android.quadetec.ui.warrant;

class AdapterRefreshRunnable implements Runnable {
	final ChartBase owner;

	AdapterRefreshRunnable(ChartBase chartBase) {
		this.owner = chartBase;
	}

	@Override
	public void run() {
		ChartBase.chartType.notifyDataSetChanged();
	}
}
