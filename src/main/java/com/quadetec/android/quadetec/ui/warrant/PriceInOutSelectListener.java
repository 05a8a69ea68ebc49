/*
 * Applies a pick from the price in/out dialog. It stores the index in the static
 * WarrantView.priceInOutFilter, labels priceFilterButton with the matching string, rebuilds and
 * redraws the list, then closes the dialog.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.content.DialogInterface;

import com.quadetec.android.resources.ResourceIds;

class PriceInOutSelectListener implements android.content.DialogInterface.OnClickListener {
	final PriceInOutClickListener clickListener;

	PriceInOutSelectListener(PriceInOutClickListener clickListener) {
		super();
		this.clickListener = clickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The field is static, so the choice is shared by every WarrantView and is preselected
		// when the dialog opens again.
		WarrantView.priceInOutFilter = which;
		final String[] priceINOutString = clickListener.fragment.getResources().getStringArray(ResourceIds.warrant_price_inout);
		clickListener.fragment.priceFilterButton.setText(priceINOutString[which]);
		clickListener.fragment.refreshWarrants();
		clickListener.fragment.refreshList();
		dialog.dismiss();
	}
}
