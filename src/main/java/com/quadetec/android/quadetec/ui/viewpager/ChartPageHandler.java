/*
 * Plain holder for one chart page: its chart data, its name, price and percent text views, its
 * trend chart view and its owning SquareChartList, with no behavior of its own.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import android.widget.TextView;

import com.quadetec.android.quadetec.ui.chart.ChartData;
import com.quadetec.android.quadetec.ui.chart.ChartViewForTrend;

class ChartPageHandler {
	ChartData chartData;
	TextView nameView;
	TextView dealPriceView;
	TextView percentView;
	TextView dealPriceAlt;
	ChartViewForTrend chartView;
	final SquareChartList list;
	
	ChartPageHandler(SquareChartList list) {
		this.list=list;
	}

}
