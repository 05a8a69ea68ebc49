/*
 * Click handler for the price view of a Taiwan-region row marked "#". It shows
 * realtimeCount_TodayLast when the fragment's isAboveThreshold is true, and
 * realtimeCount_TodayDeal otherwise.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.view.View;

import com.quadetec.android.resources.ResourceIds2;

class LastOrDealPriceListenerTw implements View.OnClickListener {
	final OrderListAdapter adapter;

	LastOrDealPriceListenerTw(final OrderListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(final View v) {
		adapter.fragment.showMessage(adapter.fragment.isAboveThreshold() ? adapter.fragment
				.getString(ResourceIds2.realtimeCount_TodayLast) : adapter.fragment
				.getString(ResourceIds2.realtimeCount_TodayDeal));
	}
}
