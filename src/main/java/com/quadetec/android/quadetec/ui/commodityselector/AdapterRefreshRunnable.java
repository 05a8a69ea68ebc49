/*
 * Runnable posted through runOnUiThread to make the activity's commodity grid redraw, doing
 * nothing while the activity's adapter is still null.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

class AdapterRefreshRunnable implements Runnable {
	final PortfolioAddActivity activity;

	AdapterRefreshRunnable(PortfolioAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.adapter != null)
			activity.adapter.notifyDataSetChanged();

	}
}
