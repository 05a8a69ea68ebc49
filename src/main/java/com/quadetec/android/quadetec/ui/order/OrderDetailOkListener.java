/*
 * Positive-button handler for the order detail dialog; its click does nothing beyond AlertDialog's
 * default dismissal.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class OrderDetailOkListener
	implements android.content.DialogInterface.OnClickListener
{

	OrderDetailOkListener(OrderDetailLongClickListener listener)
	{
		parent = listener;
	}

	public void onClick(DialogInterface dialoginterface, int i)
	{
	}

	final OrderDetailLongClickListener parent;
}
