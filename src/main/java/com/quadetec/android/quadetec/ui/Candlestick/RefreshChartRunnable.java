/*
 * The deferred refresh posted by refreshAfter. It reloads the range, redraws the chart frame, then
 * reveals the editor container that has been hidden since onActivityCreated.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.view.View;

class RefreshChartRunnable implements Runnable {

	final CandlestickChartFragment fragment;

	RefreshChartRunnable(CandlestickChartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		this.fragment.refreshChart();
		this.fragment.chartFrame.invalidate();
		this.fragment.editorContainer.setVisibility(View.VISIBLE);
	}
}
