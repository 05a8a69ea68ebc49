/*
 * On a click, shows a single-choice dialog of the axis title strings with the static titleIndex
 * preselected, and hands the pick to AxisSelectListener2.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds;

class AxisDialogClickListener implements View.OnClickListener {

	/**
	 * Instantiates a new axis dialog click listener.
	 *
	 * @param activity the activity
	 */
	AxisDialogClickListener(WarrantAnalyzeActivity activity) {
		this.activity = activity;
	}

	/** The activity. */
	final WarrantAnalyzeActivity activity;

	@Override
	public void onClick(View v) {
		DialogHelper helper = new DialogHelper(activity.activity);
		// titleIndex is static, so every instance of the activity shares the preselected choice.
		helper.showSingleChoiceStrings(
				activity.getResources()
						.getStringArray(ResourceIds.title_axis),
				WarrantAnalyzeActivity.titleIndex, "顯示方式",
				new AxisSelectListener2(this));
	}

}
