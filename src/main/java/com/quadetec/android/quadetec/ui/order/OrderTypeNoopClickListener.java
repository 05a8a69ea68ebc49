/*
 * Dialog button handler with an empty onClick: pressing it leaves the chosen order type and every
 * input unchanged.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class OrderTypeNoopClickListener implements DialogInterface.OnClickListener
{
	final StockSubmitClickListener owner;

	OrderTypeNoopClickListener(StockSubmitClickListener orderbuttonclicklistener)
	{
		owner = orderbuttonclicklistener;
	}

	public void onClick(DialogInterface dialog, int whichButton)
	{
	}
}
