package com.quadetec.android.quadetec.ui.chart;

import com.quadetec.android.quadetec.ui.util.OnCommodityChangedListener;

/**
 * Flags a select toast, then reruns the chart's onResume on commodity change.
 */
class ChartResumeCallback implements OnCommodityChangedListener {
	final Chart chart;
	ChartResumeCallback(Chart chart){
		this.chart=chart;
	}
	@Override
	public void onCommodityChanged() {
		chart.showSelectToast = true;
		chart.onResume();
	}
}
