// Stand-in for the Google Play in-app billing helper (the IabHelper sample with the IInAppBillingService AIDL)
// and the Play billing service behind it; neither is served by Maven Central. It answers "unpaid": setup works,
// the inventory holds no purchase, and nothing can be consumed.
package com.quadetec.android.quadetec.data.error;

/** A product's store details: its localized description, price in micros (as text) and formatted price. */
public class SkuDetails {
    private final String description;
    private final String priceMicros;
    private final String formattedPrice;

    public SkuDetails(String description, String priceMicros, String formattedPrice) {
        this.description = description;
        this.priceMicros = priceMicros;
        this.formattedPrice = formattedPrice;
    }

    public String getDescription() { return description; }
    public String getPriceMicros() { return priceMicros; }
    public String getFormattedPrice() { return formattedPrice; }
}
