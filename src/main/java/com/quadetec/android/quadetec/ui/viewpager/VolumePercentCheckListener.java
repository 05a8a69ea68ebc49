/*
 * Switches both volume charts when the fragment's radio selection changes: the total button
 * selects type 0 and the moment button selects type 1. The choice is stored in the static
 * selectedChartType so onResume can restore it. Both charts are invalidated on every change, even
 * for an id that matches neither button.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import android.widget.RadioGroup;

class VolumePercentCheckListener implements RadioGroup.OnCheckedChangeListener {
    final VolumePercentFragment fragment;
    VolumePercentCheckListener(VolumePercentFragment fragment) {
        this.fragment = fragment;
    }
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		if (checkedId == fragment.totalRadio.getId()) {
			  VolumePercentFragment.selectedChartType = 0;
			  VolumePercentFragment.percentChart.setChartType(0);
			  VolumePercentFragment.titleChart.setTitleChartType(0);
		}else if (checkedId == fragment.momentRadio.getId()) {
			VolumePercentFragment.selectedChartType = 1;
			VolumePercentFragment.percentChart.setChartType(1);
			VolumePercentFragment.titleChart.setTitleChartType(1);
		}
		VolumePercentFragment.percentChart.invalidate();
		VolumePercentFragment.titleChart.invalidate();
	}
	
}
