/*
 * When the commodity changes, sets needsSelectRefresh and then re-runs the fragment's onResume.
 * Setting the flag first means that onResume call already sees it.
 */
package com.quadetec.android.quadetec.ui.chart;

import com.quadetec.android.quadetec.ui.util.OnCommodityChangedListener;

class ResumeOnLoadCallback implements OnCommodityChangedListener {
	final RealtimeChartFragment chartFragment;
	ResumeOnLoadCallback(RealtimeChartFragment chartFragment){
		this.chartFragment=chartFragment;
	}
	@Override
	public void onCommodityChanged() {
		this.chartFragment.needsSelectRefresh = true;
		this.chartFragment.onResume();
	}
}
