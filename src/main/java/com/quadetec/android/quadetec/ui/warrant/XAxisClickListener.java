/*
 * Opens a single-choice dialog of the X_axis strings on the analyzer's activity, with the static
 * WarrantAnalyzeActivity.xAxisIndex preselected, and hands the pick to an AxisSelectListener built
 * around this listener.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds;

class XAxisClickListener implements View.OnClickListener {

	final WarrantAnalyzeActivity activity;

	XAxisClickListener(WarrantAnalyzeActivity warrantAnalyzeActivity) {
		this.activity = warrantAnalyzeActivity;
	}

	@Override
	public void onClick(View v) {
		final DialogHelper dialogHelper = new DialogHelper(activity.activity);
		dialogHelper.showSingleChoiceStrings(activity.getResources().getStringArray(ResourceIds.X_axis), WarrantAnalyzeActivity.xAxisIndex, "X\u8ef8", new AxisSelectListener(this));
	}

}
