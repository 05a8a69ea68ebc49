// Stand-in for the Google Play in-app billing helper (the IabHelper sample with the IInAppBillingService AIDL)
// and the Play billing service behind it; neither is served by Maven Central. It answers "unpaid": setup works,
// the inventory holds no purchase, and nothing can be consumed.
package com.quadetec.android.quadetec.data.error;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    private final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

    /** The purchase of the item, or null when it is not owned (always, on this stand-in). */
    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }

    public boolean hasPurchase(String sku) {
        return purchases.containsKey(sku);
    }

    /** The details of a product, or null when none were loaded (always, on this stand-in). */
    public SkuDetails getSkuDetails(String sku) {
        return null;
    }
}
