/*
 * Makes a tapped sub-chart group the default, redraws the group list and opens the SubChartfFormat
 * screen.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.Intent;
import android.view.View;

class GroupItemClickListener implements View.OnClickListener {

	final SubChartFormatAdapter adapter;
	private final int position;

	GroupItemClickListener(SubChartFormatAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		
		// The static index is set before the activity starts, so it is already in place when that
		// screen opens.
		SubChartFormatGroup.defaultGroupIndex = position;
		adapter.group.groupAdapter.notifyDataSetChanged();
		
		Intent intent = new Intent();
		intent.setClass(adapter.group,
				SubChartfFormat.class);
		adapter.group.startActivity(intent);
	}
}
