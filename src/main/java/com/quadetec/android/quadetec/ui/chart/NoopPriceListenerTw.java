/*
 * Empty click handler for an unmarked Taiwan-region row's price view, replacing any handler left
 * on a recycled row.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.view.View;

class NoopPriceListenerTw implements View.OnClickListener {
	final OrderListAdapter adapter;

	NoopPriceListenerTw(final OrderListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(final View v) {

	}
}
