/*
 * Receives an OperationResult, closes the activity's progress dialog if it is showing, and posts
 * the matching toast runnable to the UI thread.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.OperationResult;
import com.quadetec.android.quadetec.data.order.ResultListener3;

class CaUpdateCallback implements ResultListener3
{
	final OrderCAMgtActivity activity;

	CaUpdateCallback(OrderCAMgtActivity orderCAMgtActivity)
	{
		activity = orderCAMgtActivity;
	}

	public void onResult(OperationResult operationResult, String savedText)
	{
		// The dialog is closed for every result, including results not matched below, which get no
		// toast.
		if ((activity.progressDialog != null) && activity.progressDialog.isShowing())
		{
			activity.progressDialog.dismiss();
		}
		if (operationResult == OperationResult.SUCCEEDED)
		{
			activity.runOnUiThread(new CaUpdateSuccessRunnable(this));
		}
		else if (operationResult == OperationResult.FAILED)
		{
			// Stored before posting because the failure runnable reads activity.savedText later,
			// when it runs on the UI thread.
			activity.savedText = savedText;
			activity.runOnUiThread(new CaUpdateFailedRunnable(this));
		}
		else if (operationResult == OperationResult.CERTIFICATE_PASSWORD_ERROR)
		{
			activity.runOnUiThread(new CaUpdatePasswordErrorRunnable(this));
		}
	}
}
