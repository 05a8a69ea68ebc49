/*
 * Applies a pick from the IV-HV dialog. It saves the index in the static WarrantView.ivHvFilter,
 * shows the matching warrant_iv_hv string on ivHvFilterButton, rebuilds and redraws the list, then
 * dismisses the dialog.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.content.DialogInterface;

import com.quadetec.android.resources.ResourceIds;

class IvHvSelectListener implements DialogInterface.OnClickListener {
	final IvHvClickListener clickListener;

	IvHvSelectListener(IvHvClickListener clickListener) {
		super();
		this.clickListener = clickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		WarrantView.ivHvFilter = which;
		final String[] ivhvString = clickListener.fragment.getResources().getStringArray(ResourceIds.warrant_iv_hv);
		clickListener.fragment.ivHvFilterButton.setText(ivhvString[which]);
		clickListener.fragment.refreshWarrants();
		clickListener.fragment.refreshList();
		dialog.dismiss();
	}
}
