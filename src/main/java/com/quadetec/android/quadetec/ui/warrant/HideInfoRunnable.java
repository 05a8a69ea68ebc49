package com.quadetec.android.quadetec.ui.warrant;

import android.view.View;

/**
 * Hides both the info panel and the touch marker, static layouts shared through
 * WarrantAnalyzeActivity.
 */
class HideInfoRunnable implements Runnable {
	final ChartBase owner;

	HideInfoRunnable(ChartBase base) {
		this.owner = base;
	}

	@Override
	public void run() {
		WarrantAnalyzeActivity.infoLayout.setVisibility(View.GONE);
		WarrantAnalyzeActivity.markLayout.setVisibility(View.GONE);
	}

}
