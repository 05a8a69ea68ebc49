/*
 * Runnable that redraws the fragment's second price and volume charts and rebuilds wmInfoMsg's
 * tabs; it touches views, so it must run on the UI thread.
 */
package com.quadetec.android.quadetec.ui.chart;

class InvalidateChartsRunnable implements Runnable {
		final WarrantQuoteListener listener;

		InvalidateChartsRunnable(WarrantQuoteListener listener) {
			this.listener = listener;
		}

		@Override
		public void run() {
			listener.fragment.secondPriceChart.invalidate();
			listener.fragment.secondVolumeChart.invalidate();
			listener.fragment.wmInfoMsg.setupTabs(listener.fragment.getActivity());
		}
	}
