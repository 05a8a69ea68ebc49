/*
 * Click handler that shows the fragment's realtimeCount_TodayOpen message from the price view of a
 * row marked "*" outside the Taiwan region.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.view.View;

import com.quadetec.android.resources.ResourceIds2;

class TodayOpenPriceListener implements View.OnClickListener {
	final OrderListAdapter adapter;

	TodayOpenPriceListener(final OrderListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(final View v) {
		adapter.fragment.showMessage(adapter.fragment
				.getString(ResourceIds2.realtimeCount_TodayOpen));
	}
}
