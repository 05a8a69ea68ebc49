/*
 * Empty click handler for an unmarked row's symbol view; setting it replaces any handler a
 * recycled row still carries.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.view.View;

class NoopPriceListener2 implements View.OnClickListener {
	final OrderListAdapter adapter;

	NoopPriceListener2(final OrderListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(final View v) {

	}
}
