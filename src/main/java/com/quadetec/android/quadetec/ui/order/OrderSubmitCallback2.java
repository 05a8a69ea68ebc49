/*
 * Handles an order submission result: it closes any open picker dialog and keeps the message in
 * extraText for the failure runnable. For request type 0 it then either shows a success toast and
 * closes the activity, or shows a failure dialog.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.OrderCallback;

/**
 * 
 *           下單結果回覆callback
 */
class OrderSubmitCallback2 implements OrderCallback
{
	OrderSubmitCallback2(Q98OptionSubmitActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onResult(int requestType, boolean success, String message)
	{
		if (this.activity.pickerDialog != null && this.activity.pickerDialog.isShowing())
			this.activity.pickerDialog.dismiss();

		this.activity.extraText = message;

		// Other request types stop after storing the message.
		if (requestType == 0)
			if (success)
			{
				this.activity.runOnUiThread(new ShowSuccessRunnable(this));
				this.activity.closeActivity();
			}
			else
				this.activity.runOnUiThread(new ShowFailureRunnable(this));
	}

	final Q98OptionSubmitActivity activity;
}
