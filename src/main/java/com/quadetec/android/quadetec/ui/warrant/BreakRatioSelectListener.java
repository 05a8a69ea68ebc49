/*
 * Applies a pick from the break-ratio dialog. It stores the index in the static
 * WarrantView.breakRatioFilter, shows the matching string on breakRatioFilterButton, rebuilds and
 * redraws the list, then closes the dialog.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.content.DialogInterface;

import com.quadetec.android.resources.ResourceIds;

class BreakRatioSelectListener implements android.content.DialogInterface.OnClickListener {
	final BreakRatioClickListener clickListener;

	BreakRatioSelectListener(BreakRatioClickListener clickListener) {
		super();
		this.clickListener = clickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The field is static, so every WarrantView shares this choice and the dialog preselects
		// it the next time it opens.
		WarrantView.breakRatioFilter = which;
		final String[] breakRatioString = clickListener.fragment.getResources().getStringArray(ResourceIds.warrant_BreakRatio);
		clickListener.fragment.breakRatioFilterButton.setText(breakRatioString[which]);
		clickListener.fragment.refreshWarrants();
		clickListener.fragment.refreshList();
		dialog.dismiss();
	}
}
