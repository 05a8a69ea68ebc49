/*
 * Turns an OrderCategory into a localized string from the given Context. TradeManagementActivity
 * fills its static offset list with these labels.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.Context;

import com.quadetec.android.quadetec.data.order.OrderCategory;
import com.quadetec.android.resources.ResourceIds2;

/**
 * The shown name of an order category (offset): the inverse of OrderCategory.fromLocalName.
 */
class OrderCategoryLabels {
	private final Context context;

	OrderCategoryLabels(Context context) {
		this.context = context;
	}

	String getLabel(OrderCategory category) {
		switch (category) {
		case AUTO_TRADE:
			return context.getString(ResourceIds2.auto);
		case NEW:
			return context.getString(ResourceIds2.NEW_POSITION);
		case CLOSE_POSITION:
			return context.getString(ResourceIds2.CLOSE_POSITION);
		default:
			// Any category other than the three named above falls back to the loan_offset string.
			return context.getString(ResourceIds2.loan_offset);
		}
	}
}
