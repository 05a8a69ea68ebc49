/*
 * Opens a single-choice dialog of commodity type names with the current commodity type
 * preselected. The checked index is the type value, and the commodity type listener receives the
 * pick.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;

class CommodityTypeClickListener2 implements View.OnClickListener {
	final TradeManagementActivity order;

	CommodityTypeClickListener2(TradeManagementActivity order) {
		this.order = order;
	}

	public void onClick(View v) {
		new DialogHelper(order).showSingleChoiceSequences(
				order.commodityTypeNames, order.getCommodityType(),
				"\u5546\u54c1\u985e\u578b",
				order.commodityTypeListener);
	}
}
