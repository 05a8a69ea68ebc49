/*
 * Applies a pick from the remaining-days dialog. It stores the index in the static
 * WarrantView.remainDayFilter, labels remainDayFilterButton with the matching string, rebuilds and
 * redraws the list, then closes the dialog.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.content.DialogInterface;

import com.quadetec.android.resources.ResourceIds;

class RemainDaySelectListener implements android.content.DialogInterface.OnClickListener {
	final RemainDayClickListener clickListener;

	RemainDaySelectListener(RemainDayClickListener clickListener) {
		super();
		this.clickListener = clickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The field is static, so the choice is shared across WarrantView instances and
		// preselected when the dialog reopens.
		WarrantView.remainDayFilter = which;
		final String[] remainDayString = clickListener.fragment.getResources().getStringArray(ResourceIds.warrant_remain_day);
		clickListener.fragment.remainDayFilterButton.setText(remainDayString[which]);
		clickListener.fragment.refreshWarrants();
		clickListener.fragment.refreshList();
		dialog.dismiss();
	}
}
