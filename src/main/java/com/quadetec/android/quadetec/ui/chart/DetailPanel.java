package com.quadetec.android.quadetec.ui.chart;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;

/**
 * Posted to the UI thread by KdUpdateListener when a KD result arrives while the detail page is
 * shown: reloads the current symbol into the info panel so that page shows the new values.
 */
class DetailPanel implements Runnable {
	final KdUpdateListener listener;

	DetailPanel(KdUpdateListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		this.listener.chartFragment.infoMsg.loadSymbol(PortfolioManager.getCurrentSymbol());
	}
}
