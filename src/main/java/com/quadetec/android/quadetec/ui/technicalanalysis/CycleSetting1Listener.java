/*
 * Advances the first chart-type slot of one sub-chart format row when its button is tapped, saves
 * the new type and redraws the list.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.view.View;

import com.quadetec.android.quadetec.data.equationscreener.SubchartDao;

class CycleSetting1Listener implements View.OnClickListener {

	final SubChartFormatAdapter adapter;
	private final int position;

	CycleSetting1Listener(SubChartFormatAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		
		int index = SubchartDao.getChartType(position,1);
		int index2 = SubchartDao.getChartType(position,2);
		int index3 = SubchartDao.getChartType(position,3);
		int nextIndex = adapter.nextIndex(index);

		// Type 2 may sit in only one slot; for example, with slot 2 at 2, stepping slot 1 from 1
		// to 2 resets it to 0.
		if (nextIndex == 2 && (index2 == 2 || index3 == 2)) {
			nextIndex = 0;
		}

		SubchartDao.updateGroupValue(position, 1, nextIndex);

		adapter.notifyDataSetChanged();
		
	}
}
