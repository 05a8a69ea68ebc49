// Stand-in for the Google Play in-app billing helper (the IabHelper sample with the IInAppBillingService AIDL)
// and the Play billing service behind it; neither is served by Maven Central. It answers "unpaid": setup works,
// the inventory holds no purchase, and nothing can be consumed.
package com.quadetec.android.quadetec.data.error;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.List;

public class BillingHelper {
    /** Play billing response codes. */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

    private boolean setupDone;
    private boolean debug;

    public BillingHelper(Context context, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable) {
        debug = enable;
    }

    public void startSetup(SetupListener listener) {
        setupDone = true;
        if (listener != null)
            listener.onSetupFinished(new BillingResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    /** Answers with an empty inventory: nothing has been bought. */
    public void queryInventoryAsync(boolean querySkuDetails, List moreSkus, InventoryCompletionListener listener) {
        if (debug)
            Log.d("BillingHelper", "inventory queried, setup " + setupDone);
        if (listener != null)
            listener.onQueryInventoryFinished(new BillingResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."),
                    new Inventory());
    }

    public void consumeAsync(Purchase purchase, ConsumeCompletionListener listener) {
        if (listener != null)
            listener.onConsumeFinished(purchase, new BillingResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned."));
    }

    /** No purchase can be made: the listener hears at once that billing is unavailable (nothing is bought). */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, PurchaseCompletionListener listener,
            String extraData) {
        if (listener != null)
            listener.onPurchaseFinished(new BillingResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "In-app purchase is not available."), null);
    }

    /** No purchase flow runs here, so no activity result is ours. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        setupDone = false;
    }
}
