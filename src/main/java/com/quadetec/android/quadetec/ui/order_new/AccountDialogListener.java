/*
 * Handles a pick in a single-choice dialog by closing it, using the chosen index as both trade
 * type and initialization argument, then refreshing the unit label.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

class AccountDialogListener implements DialogInterface.OnClickListener
{
	final TradeManagementActivity parent;

	AccountDialogListener(TradeManagementActivity loginactivity)
	{
		super();
		parent = loginactivity;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i)
	{
		dialoginterface.dismiss();
		parent.setTradeType(i);
		parent.initialize(i);
		parent.unitView.setText(parent.unitText(parent.unitType));
	}
}
