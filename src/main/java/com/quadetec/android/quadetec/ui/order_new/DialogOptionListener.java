/*
 * Applies a pick from a single-choice dialog: closes it, then passes the chosen index to the
 * activity as both order-kind key and order kind.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

class DialogOptionListener implements DialogInterface.OnClickListener
{
	final TradeManagementActivity parent;

	DialogOptionListener(TradeManagementActivity loginactivity)
	{
		super();
		parent = loginactivity;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i)
	{
		dialoginterface.dismiss();
		parent.setOrderKindKey(i);
		parent.setOrderKind(i);
	}
}
