/*
 * Handles clicks on the chart's five range buttons. It maps the clicked view's id to a ChartPeriod
 * on the chart and marks only that button as selected. Under the chart's dailyValues lock it then
 * recomputes the daily and holding values and invalidates both chart views. Last, it hides the
 * cross line and clears the two date/value readouts.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.view.View;

import com.quadetec.android.resources.ViewIds;

class ChartPeriodClickListener implements View.OnClickListener {

	final StockManageAssestChart chart;
	
	ChartPeriodClickListener(final StockManageAssestChart chart) {
		this.chart = chart;
	}
	
	@Override
	public void onClick(View view) {
		// An id that matches none of the five buttons leaves the period and selection unchanged,
		// but the recompute and clearing below still run.
		final int id = view.getId();
		
		if(id == ViewIds.button1) {
			chart.period = ChartPeriod.threeMonth;
			chart.rangeButton1.setSelected(true);
			chart.rangeButton2.setSelected(false);
			chart.rangeButton3.setSelected(false);
			chart.rangeButton4.setSelected(false);
			chart.rangeButton5.setSelected(false);
		} else if(id == ViewIds.button2) {
			chart.period = ChartPeriod.sixMonth;
			chart.rangeButton1.setSelected(false);
			chart.rangeButton2.setSelected(true);
			chart.rangeButton3.setSelected(false);
			chart.rangeButton4.setSelected(false);
			chart.rangeButton5.setSelected(false);
		} else if(id == ViewIds.button3) {
			chart.period = ChartPeriod.yearToDate;
			chart.rangeButton1.setSelected(false);
			chart.rangeButton2.setSelected(false);
			chart.rangeButton3.setSelected(true);
			chart.rangeButton4.setSelected(false);
			chart.rangeButton5.setSelected(false);
		} else if(id == ViewIds.button4) {
			chart.period = ChartPeriod.oneYear;
			chart.rangeButton1.setSelected(false);
			chart.rangeButton2.setSelected(false);
			chart.rangeButton3.setSelected(false);
			chart.rangeButton4.setSelected(true);
			chart.rangeButton5.setSelected(false);
		} else if(id == ViewIds.button5) {
			chart.period = ChartPeriod.threeYear;
			chart.rangeButton1.setSelected(false);
			chart.rangeButton2.setSelected(false);
			chart.rangeButton3.setSelected(false);
			chart.rangeButton4.setSelected(false);
			chart.rangeButton5.setSelected(true);
		}
		
		// ChartRefreshTask locks the same dailyValues monitor, so a recompute here can't
		// interleave with any other code that holds that lock.
		synchronized (chart.dailyValues) {
			chart.computeDailyValues();
			chart.computeHoldingValues();
			chart.mainChart.invalidate();
			chart.subChart.invalidate();
		}
		
		// The cross line and the readouts described a point in the data from before the recompute,
		// so they are reset instead of left stale.
		chart.crossLineView.setVisibility(View.GONE);
		chart.dateText1.setText("");
		chart.valueText1.setText("");
		chart.dateText2.setText("");
		chart.valueText2.setText("");
	}

}
