/*
 * Stores a row's check-box state for the current sub-chart group when the box is tapped.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.view.View;
import android.widget.CheckBox;

import com.quadetec.android.quadetec.data.equationscreener.SubchartDao;

class ToggleCheckListener implements View.OnClickListener {

	final SubChartfFormat format;
	private final int index;

	ToggleCheckListener(SubChartfFormat format, int index) {
		this.format = format;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		CheckBox checkBox = (CheckBox) v;
		// The key is the one-based row as a string, so index 0 gives "1"; isChecked already holds
		// the new state when the listener runs.
		SubchartDao.setCheckFlag(format.subChartIndex, String.valueOf(index + 1), checkBox.isChecked());
	}
}
