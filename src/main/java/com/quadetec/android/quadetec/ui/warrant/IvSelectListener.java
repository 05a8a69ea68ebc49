/*
 * Applies a pick from the IV dialog. It saves the index in the static WarrantView.ivFilter, labels
 * ivFilterButton with the matching warrant_IV string, rebuilds and redraws the list, then
 * dismisses the dialog.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.content.DialogInterface;

import com.quadetec.android.resources.ResourceIds;

class IvSelectListener implements DialogInterface.OnClickListener {
	final IvClickListener clickListener;

	IvSelectListener(IvClickListener clickListener) {
		super();
		this.clickListener = clickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		WarrantView.ivFilter = which;
		final String[] ivString = clickListener.fragment.getResources().getStringArray(ResourceIds.warrant_IV);
		clickListener.fragment.ivFilterButton.setText(ivString[which]);
		clickListener.fragment.refreshWarrants();
		clickListener.fragment.refreshList();
		dialog.dismiss();
	}
}
