/*
 * Click handler that shows realtimeCount_Deal_Equal_Open from the price view of a Taiwan-region
 * row marked "=", where both formatted open and last price match.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.view.View;

import com.quadetec.android.resources.ResourceIds2;

	class EqualOpenPriceListenerTw implements View.OnClickListener {
		final OrderListAdapter adapter;

		EqualOpenPriceListenerTw(final OrderListAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onClick(final View v) {
			adapter.fragment.showMessage(adapter.fragment
					.getString(ResourceIds2.realtimeCount_Deal_Equal_Open));
		}
	}
