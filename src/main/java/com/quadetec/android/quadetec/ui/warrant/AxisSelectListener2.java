/*
 * Applies the axis choice: stores the index in the static titleIndex, shows the matching label on
 * the X-axis button, redraws the analysis view, hides both popup layouts and closes the dialog.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.content.DialogInterface;
import android.view.View;

import com.quadetec.android.resources.ResourceIds;

class AxisSelectListener2  implements DialogInterface.OnClickListener{
	/**
	 * Instantiates a new axis select listener2.
	 *
	 * @param axisDialogClickListener the axis dialog click listener
	 */
	AxisSelectListener2(AxisDialogClickListener axisDialogClickListener) {
		this.owner = axisDialogClickListener;
	}

	/** The owner. */
	final AxisDialogClickListener owner;

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {

		WarrantAnalyzeActivity.titleIndex = which;
		// Reads the same string array the dialog listed, so which indexes it directly.
		String[] axisOptions = owner.activity.getResources().getStringArray(
				ResourceIds.title_axis);
		owner.activity.axisXButton.setText(axisOptions[which]);
		owner.activity.analysisView.invalidate();
		WarrantAnalyzeActivity.markLayout.setVisibility(View.GONE);
		WarrantAnalyzeActivity.infoLayout.setVisibility(View.GONE);
		dialog.dismiss();
	}
}
