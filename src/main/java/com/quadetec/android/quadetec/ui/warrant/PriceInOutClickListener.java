/*
 * Opens a single-choice dialog of the warrant_price_inout strings, with the static
 * WarrantView.priceInOutFilter preselected, and passes the pick to a PriceInOutSelectListener tied
 * to this listener.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds;

class PriceInOutClickListener implements android.view.View.OnClickListener {
	final WarrantView fragment;

	PriceInOutClickListener(WarrantView fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		final DialogHelper dialogHelper = new DialogHelper(fragment.activity);
		dialogHelper.showSingleChoiceStrings(fragment.getResources().getStringArray(ResourceIds.warrant_price_inout),WarrantView.priceInOutFilter,"\u50f9\u5167\u5916",new PriceInOutSelectListener(this));
	}

}
