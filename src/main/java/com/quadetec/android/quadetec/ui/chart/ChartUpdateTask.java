/*
 * Runnable that redraws the volume and price charts after new data and reloads the info line for
 * the current symbol when Chart.orientation is 0. When the tick list is enabled, it also refreshes
 * the list and then either jumps to the last row or shows a toast with the new tick's time.
 */
package com.quadetec.android.quadetec.ui.chart;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.TickView;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class ChartUpdateTask implements Runnable {
	
	final ChartQuoteListener chart;
	
	ChartUpdateTask(ChartQuoteListener listener){
		chart=listener;
	}

	@Override
	public void run() {
		
		chart.chart.volumeChartView.refreshChart();
		chart.chart.chartView.refreshData();

				if (Chart.orientation== 0) {
					chart.chart.infoMsg.loadSymbol(PortfolioManager
							.getCurrentSymbol());
				}

				if (Quadetec.tickListEnabled) {

					chart.chart.listAdapter.notifyDataSetChanged();
					// The number of rows from the first visible one to the end decides the
					// reaction. With 100 rows and row 70 first visible, 30 > 24 gives a toast.
					// With row 80 first visible, 20 leads to a jump to the last row, unless the
					// user is scrolling.
					int firstVisibleItem = chart.chart.listView
							.getFirstVisiblePosition();
					// far from the end of the list: announce the new tick instead of jumping to it
					if (chart.chart.listView.getCount() - firstVisibleItem > 24) {
						TickView item = (TickView) chart.chart.dataSeries
								.getItemsSynced()
								.get(chart.chart.listView.getCount() - 1);

						ToastHelper
								.showToast(
										chart.chart.listView.getContext(),
										chart.chart.getString(ResourceIds2.add_new) + ": "
												+ chart.chart
														.formatTime(item
																.getQuantity()));

					} else {

						if (!chart.chart.scrolling) {
							chart.chart.listView.setSelection(chart.chart.listView
									.getCount() - 1);
						} else {

							TickView item = (TickView) chart.chart.dataSeries
									.getItemsSynced()
									.get(chart.chart.listView.getCount() - 1);
					
							ToastHelper
									.showToast(
											chart.chart.listView.getContext(),
											chart.chart.getString(ResourceIds2.add_new) + ": "
													+ chart.chart.formatTime(item
															.getQuantity()));
						}

					}

				}
		

	}

}
