/*
 * Receives item updates from StockRecord and turns them into UI work for WarrantChartFragment, but
 * only while main tab 0 is shown. An update for the current symbol redraws the warrant's charts.
 * If no pairing exists yet, it also tries to pair the warrant with its underlying and points the
 * main charts at that code. An update for the current index refreshes the main charts. Updates for
 * any other code are ignored. All view work is posted to the UI thread, and only while the
 * fragment still has an activity.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.app.Activity;
import android.util.Log;

import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;

class WarrantQuoteListener implements ItemUpdatedListener {
	final WarrantChartFragment fragment;

	WarrantQuoteListener(WarrantChartFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onItemUpdated(com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry quoteRecord) {
		String code = quoteRecord.getKey();

		String oldCode = com.quadetec.android.quadetec.data.portfolio2.PortfolioManager
				.getCurrentSymbol();
		if (TabFragment.mainTab == 0) {
			if (oldCode.compareTo(code) == 0) {
				Log.d("test", "onupdate");
				Activity activity = fragment.getActivity();
				if (activity != null) {
					activity.runOnUiThread(
							new InvalidateChartsRunnable(this));
				
				
					// The pairing and the index charts are bound on the UI thread too: the update
					// comes on the connection's receive thread, while the charts draw on the UI thread.
					activity.runOnUiThread(new Runnable() {
					public void run() {
					// Pairing is tried only while comparedWarrantId is empty, so it repeats on
					// each update until addWarrantTarget finds an underlying code.
					if(fragment.comparedWarrantId.equals("")){
						Log.d("test","addWarrantTargetId");
						fragment.addWarrantTarget(com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.getCurrentSymbol());
						if(!fragment.comparedWarrantId
								.equals("")){
							fragment.loadWarrantData();
							
							// Heights match what setUpCharts computes.
							fragment.priceChart.loadSymbol(100,
									100 * 205 / 480,fragment.comparedWarrantId);

							// The volume view is looked up again in the fragment's view and
							// rebound to priceChart, so it follows the newly loaded code.
							fragment.volumeChart = (VolumeChartView) fragment.getView()
									.findViewById(
											com.quadetec.android.resources.ViewIds.realtime_VolumeView);

							fragment.volumeChart.bindChartNoInfo(
									fragment.priceChart, 100, 100 * 85 / 480);
							// This code already runs on the UI thread, so runOnUiThread runs
							// UpdateStockNumberRunnable at once.
							Activity activity = fragment.getActivity();
							if (activity != null) {
								activity.runOnUiThread(
										new UpdateStockNumberRunnable(
												WarrantQuoteListener.this));
							}
						}
					}
					}
					});
					
				}
			}else if (com.quadetec.android.quadetec.data.portfolio2.PortfolioManager
					.getCurrentIndex().compareTo(code) == 0) {
				Activity activity = fragment.getActivity();
				if (activity != null) {
					activity.runOnUiThread(
							new RefreshChartsRunnable(this));
				}
			}
		}
	}

}
