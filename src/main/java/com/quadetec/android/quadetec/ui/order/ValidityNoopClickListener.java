/*
 * Dialog button handler with an empty onClick: a press leaves the price type, limitFlag and amount
 * field as they were.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class ValidityNoopClickListener implements DialogInterface.OnClickListener
{
	final StockSubmitClickListener owner;

	ValidityNoopClickListener(StockSubmitClickListener orderbuttonclicklistener)
	{
		owner = orderbuttonclicklistener;
	}

	public void onClick(DialogInterface dialog, int whichButton)
	{
	}
}
