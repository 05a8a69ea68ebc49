/*
 * Handles a pick in the axis dialog. It stores the chosen index in WarrantAnalyzeActivity's static
 * xAxisIndex and puts the matching X_axis label on the activity's button. It then redraws the
 * analysis view, hides the mark and info panels, and closes the dialog.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.content.DialogInterface;
import android.view.View;

import com.quadetec.android.resources.ResourceIds;

class AxisSelectListener implements DialogInterface.OnClickListener {
	final XAxisClickListener owner;

	AxisSelectListener(XAxisClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		WarrantAnalyzeActivity.xAxisIndex = which;

		String[] temp = owner.activity.getResources().getStringArray(
				ResourceIds.X_axis);
		owner.activity.axisYButton.setText(temp[which]);
		owner.activity.analysisView.invalidate();
		WarrantAnalyzeActivity.markLayout.setVisibility(View.GONE);
		WarrantAnalyzeActivity.infoLayout.setVisibility(View.GONE);
		dialog.dismiss();
	}
}
