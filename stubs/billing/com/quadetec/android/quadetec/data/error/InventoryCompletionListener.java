// Stand-in for the Google Play in-app billing helper (the IabHelper sample with the IInAppBillingService AIDL)
// and the Play billing service behind it; neither is served by Maven Central. It answers "unpaid": setup works,
// the inventory holds no purchase, and nothing can be consumed.
package com.quadetec.android.quadetec.data.error;

public interface InventoryCompletionListener {
    void onQueryInventoryFinished(BillingResult result, Inventory inventory);
}
