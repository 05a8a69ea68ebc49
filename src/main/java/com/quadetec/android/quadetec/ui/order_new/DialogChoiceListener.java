package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

/**
 * Buy/sell picker; the chosen index sets both the key and the type.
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
		parent.specifyBuySellKey(i);
		parent.setBuySellType(i);
	}
}
