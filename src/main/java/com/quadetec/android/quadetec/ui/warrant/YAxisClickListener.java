/*
 * Opens a single-choice dialog listing the Y_axis labels with WarrantAnalyzeActivity.yAxisIndex
 * checked; AxisChoiceListener receives the choice along with this listener, through which it
 * reaches the activity.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds;

class YAxisClickListener implements android.view.View.OnClickListener {
	final WarrantAnalyzeActivity activity;
	
	YAxisClickListener(@SuppressWarnings("hiding") WarrantAnalyzeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		new DialogHelper(activity.activity).showSingleChoiceStrings(
				activity.getResources().getStringArray(ResourceIds.Y_axis), 
				WarrantAnalyzeActivity.yAxisIndex, "Y軸", new AxisChoiceListener(this));
	}
}
