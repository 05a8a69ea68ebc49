/*
 * Shows the order-success text as a toast, using the submit activity's activity field as the
 * context and the submit activity's own resources for the string.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

/**
 * 
 *           下單成功訊息顯示
 */
class ShowSuccessRunnable implements Runnable
{
	final OrderSubmitCallback2 parent;

	ShowSuccessRunnable(OrderSubmitCallback2 parent)
	{
		this.parent = parent;
	}

	@Override
	public void run()
	{
		ToastHelper.showToast(this.parent.activity.activity,
				this.parent.activity.getResources().getString(ResourceIds2.order_success));
	}
}
