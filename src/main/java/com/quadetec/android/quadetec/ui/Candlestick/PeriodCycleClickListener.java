/*
 * Cycles the shared chart period 0, 1, 2 and back to 0 on each click, then relabels and reloads
 * the fragment's chart immediately with no delay.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.view.View;

public class PeriodCycleClickListener implements View.OnClickListener {
	final CandlestickChartFragment fragment;

	public PeriodCycleClickListener(CandlestickChartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (CandlestickAllEditerActivty.chartPeriod < 2) {
			CandlestickAllEditerActivty.chartPeriod++;
		} else {
			CandlestickAllEditerActivty.chartPeriod = 0;
		}
		this.fragment.setPeriod(CandlestickAllEditerActivty.chartPeriod);
		this.fragment.refreshChart();
	}
}
