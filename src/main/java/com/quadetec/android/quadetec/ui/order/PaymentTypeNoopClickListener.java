/*
 * Dialog button handler with an empty onClick, so a press changes neither the payment type nor the
 * category index.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class PaymentTypeNoopClickListener implements DialogInterface.OnClickListener
{
	final StockSubmitClickListener owner;

	PaymentTypeNoopClickListener(StockSubmitClickListener orderbuttonclicklistener)
	{
		owner = orderbuttonclicklistener;
	}

	public void onClick(DialogInterface dialog, int whichButton)
	{
	}
}
