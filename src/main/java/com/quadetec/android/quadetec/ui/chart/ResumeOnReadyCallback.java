/*
 * On a commodity change, marks needsSelectRefresh before calling onResume on the fragment, so the
 * resumed fragment sees the flag during that call.
 */
package com.quadetec.android.quadetec.ui.chart;

import com.quadetec.android.quadetec.ui.util.OnCommodityChangedListener;

class ResumeOnReadyCallback implements OnCommodityChangedListener {
	final RealtimeChartFragment chartFragment;
	ResumeOnReadyCallback(RealtimeChartFragment chartFragment){
		this.chartFragment=chartFragment;
	}
	@Override
	public void onCommodityChanged() {
		this.chartFragment.needsSelectRefresh = true;
		this.chartFragment.onResume();
	}
}
