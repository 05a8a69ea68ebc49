/*
 * Handles the price-type choice: records it, sets limitFlag to the same number, and shows the
 * amount field only for choice 0.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;
import android.view.View;

class ValidityClickListener implements DialogInterface.OnClickListener
{
	final StockSubmitClickListener owner;

	ValidityClickListener(StockSubmitClickListener orderbuttonclicklistener)
	{
		owner = orderbuttonclicklistener;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		owner.activity.priceEditIndex = which;
		switch (which)
		{
		case 0:
			owner.activity.amountText.setVisibility(View.VISIBLE);
			owner.activity.limitFlag = 0;
			// Choice 0 copies the last price into the amount field, then asks the activity for
			// dialog 2.
			owner.activity.amountText.setText(owner.activity.lastPriceText.getText());
			owner.activity.showDialog(2);
			break;
		case 1:
			owner.activity.amountText.setVisibility(View.INVISIBLE);
			owner.activity.limitFlag = 1;
			break;
		case 2:
			owner.activity.amountText.setVisibility(View.INVISIBLE);
			owner.activity.limitFlag = 2;
			break;
		case 3:
			owner.activity.amountText.setVisibility(View.INVISIBLE);
			owner.activity.limitFlag = 3;
			break;
		case 4:
			owner.activity.amountText.setVisibility(View.INVISIBLE);
			owner.activity.limitFlag = 4;
			break;
		}
		// Runs for every choice, so which must be a valid index into priceEditTypes even when it
		// is above 4.
		owner.activity.orderTypeLabel.setText(owner.activity.priceEditTypes[which]);

		dialog.dismiss();
	}
}
