// Stand-in for the store's billing service: a purchase as the store reports it.
package org.valrotor.inappbilling;

/**
 * The product id (sku) and the developer payload the purchase was made with.
 */
public class Purchase {
    private final String mSku;
    private final String mDeveloperPayload;

    public Purchase(String sku, String developerPayload) {
        mSku = sku;
        mDeveloperPayload = developerPayload;
    }

    public String getSku() { return mSku; }
    public String getDeveloperPayload() { return mDeveloperPayload; }
}
