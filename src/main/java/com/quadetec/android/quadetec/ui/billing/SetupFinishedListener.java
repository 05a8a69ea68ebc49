package com.quadetec.android.quadetec.ui.billing;

import android.util.Log;

import com.quadetec.android.quadetec.data.error.BillingResult;
import com.quadetec.android.quadetec.data.error.SetupListener;

/**
 * Receives the end of billing setup and, only on success, starts the inventory query that the
 * activity's inventory listener handles.
 */
class SetupFinishedListener implements SetupListener {
    final BillingActivity billingActivity;

    SetupFinishedListener(BillingActivity billingActivity) {
        this.billingActivity = billingActivity;
    }

    /*
     * (non-Javadoc)
     * @see com.quadetec.android.quadetec.data.error.SetupListener#onSetupFinished(com.quadetec.android.quadetec.data.error.BillingResult)
     */
    @Override
    public void onSetupFinished(BillingResult result) {
        Log.d("BillingActivity", "Setup finished.");
        
        if (!result.isSuccess()) {
            // Oh noes, there was a problem.
            Log.d("BillingActivity", "Problem setting up in-app billing: " + result);
            // On failure nothing more runs, so the inventory listener is never called.
            return;
        }
        
        // IAB is fully set up. Now, let's get an inventory of stuff we own.
        Log.d("BillingActivity", "Setup successful. Querying inventory.");
        
        // Reads the helper and listener from the activity here, so both must be set before setup
        // finishes.
        billingActivity.billingHelper.queryInventoryAsync(true,null,billingActivity.inventoryListener);
    }
}
