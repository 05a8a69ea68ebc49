// Stand-in for the Google Play in-app billing helper (the IabHelper sample with the IInAppBillingService AIDL)
// and the Play billing service behind it; neither is served by Maven Central. It answers "unpaid": setup works,
// the inventory holds no purchase, and nothing can be consumed.
package com.quadetec.android.quadetec.data.error;

public class Purchase {
    private final String sku;
    private final String purchaseData;
    private final String signature;
    private final String developerPayload;

    public Purchase(String sku, String purchaseData, String signature, String developerPayload) {
        this.sku = sku;
        this.purchaseData = purchaseData;
        this.signature = signature;
        this.developerPayload = developerPayload;
    }

    public String getSku() { return sku; }
    public String getPurchaseData() { return purchaseData; }
    public String getSignature() { return signature; }
    public String getDeveloperPayload() { return developerPayload; }
}
