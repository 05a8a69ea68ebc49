/*
 * Receives a detail query result and forwards it to the activity's UI thread. Status 0 posts the
 * message for display, status 1 posts the records for the detail panels, and any other status
 * posts nothing.
 */
package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.data.order.DetailCallback;

import java.util.ArrayList;

class FinancialDataCallback implements DetailCallback {
	final FinancialManagementActivity activity;
	FinancialDataCallback(FinancialManagementActivity activity1)
    {
    	activity = activity1;
    }

	@Override
	public void onResult(int status, String message, ArrayList records) {
		if (status == 0)
        {
            activity.activity.runOnUiThread(new ShowMessageRunnable(this,message));
        }
        else if (status == 1)
        {
            activity.activity.runOnUiThread(new UpdateDetailRunnable(this,records));
        }
        // The loading dialog is dismissed for every status, right away and not inside the posted
        // runnables.
        activity.loadingDialog.dismiss();
		
	}

}
