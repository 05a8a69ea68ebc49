/*
 * Handles the choice in the payment-type list: records the index, shows the chosen label, and sets
 * the default text and category index for that choice.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.resources.ResourceIds2;

class PaymentTypeClickListener implements DialogInterface.OnClickListener
{
	final StockSubmitClickListener owner;

	PaymentTypeClickListener(StockSubmitClickListener orderbuttonclicklistener)
	{
		owner = orderbuttonclicklistener;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		owner.activity.orderTypeIndex = which;
		// which indexes orderTypes, the list that the order-type handler fills, so it must be
		// within that list.
		owner.activity.categorySpinner.setText(owner.activity.orderTypes[which]);
		// Choices above 3 only update the index and label; defaultText and categoryIndex keep
		// their old values.
		switch (which)
		{
		case 0:
			Q98StockSubmitActivity.defaultText = owner.activity.getResources().getString(
					ResourceIds2.CASH);
			owner.activity.categoryIndex = 0;
			break;
		case 1:
			Q98StockSubmitActivity.defaultText = owner.activity.getResources().getString(
					ResourceIds2.FINANCE_1);

			// For sector id 28 the second choice maps to category 0, the same as the first choice;
			// any other sector gets 1.
			if (CommodityData.securitiesStore.get(owner.activity.stockKey).getSectorId()
					.intValue() != 28)
			{
				owner.activity.categoryIndex = 1;
			}
			else
			{
				owner.activity.categoryIndex = 0;
			}
			break;
		case 2:
			Q98StockSubmitActivity.defaultText = owner.activity.getResources().getString(
					ResourceIds2.FINANCE_2);
			owner.activity.categoryIndex = 2;
			break;
		case 3:
			Q98StockSubmitActivity.defaultText = owner.activity.getResources().getString(
					ResourceIds2.ODDLOT);
			owner.activity.categoryIndex = 3;
			break;
		}
		dialog.dismiss();
	}
}
