package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

/**
 * Stock price-type picker (OrderFormClickHandler, select_price_type); the chosen index is the price type sent and shown.
 */
class DialogChoiceListener implements DialogInterface.OnClickListener
{
	final TradeManagementActivity parent;

	DialogChoiceListener(TradeManagementActivity loginactivity)
	{
		super();
		parent = loginactivity;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i)
	{
		dialoginterface.dismiss();
		parent.applyStockPriceType(i);
	}
}
