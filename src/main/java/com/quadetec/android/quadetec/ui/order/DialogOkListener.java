/*
 * Click listener for the OK button of the deal dialog that OrderItemClickListener2 builds; it
 * keeps a reference to that listener.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class DialogOkListener implements android.content.DialogInterface.OnClickListener {
	DialogOkListener(OrderItemClickListener2 orderitemclicklistener)
	{
		itemClickListener = orderitemclicklistener;
	}
			
			final OrderItemClickListener2 itemClickListener;
			
			@Override
			public void onClick(DialogInterface dialoginterface, int i)
			{
				
			}
		}
