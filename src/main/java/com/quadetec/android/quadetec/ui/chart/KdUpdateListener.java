/*
 * Callback for a result code that shows DetailPanel on the host activity's UI thread. This happens
 * only when the fragment needs extra info and the page index saved under "item" in "info_item" is
 * 3.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.content.Context;
import android.util.Log;

import com.quadetec.android.quadetec.data.ta.IntResultListener;

class KdUpdateListener implements IntResultListener {
	final RealtimeChartFragment chartFragment;
	KdUpdateListener(RealtimeChartFragment chartFragment){ 
		this.chartFragment=chartFragment;
	}
	@Override
	public void onCodeResult(int code) {
		Log.d("test","KDUI_Update" );
		// This is the index ChartPageChangeListener stores on every page selection; it falls back
		// to 0 if nothing has been saved yet.
		int showItem=RealtimeChartFragment.hostActivity.getSharedPreferences("info_item", Context.MODE_PRIVATE).getInt("item", 0);
		if (this.chartFragment.needsExtraInfo()) {
			if (showItem == 3) {
				RealtimeChartFragment.hostActivity.runOnUiThread(new DetailPanel(this));
			}
		}
	}
}
