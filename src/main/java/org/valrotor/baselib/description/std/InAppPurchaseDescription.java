/*
 * Stores the purchase flag and the Base64 public key string for in-app purchases, returning each
 * as set without decoding or checking it.
 */
package org.valrotor.baselib.description.std;

import org.valrotor.baselib.description.IInAppPurchaseDescription;

public class InAppPurchaseDescription implements IInAppPurchaseDescription {

    private String base64EncodedPublickKey;

    /**
     * Defaults to false and is not derived from whether a key was set.
     */
    private boolean hasInAppPurchases;

    public void setHasInAppPurchases(final boolean hasInAppPurchases) {
        this.hasInAppPurchases = hasInAppPurchases;
    }

    @Override
    public boolean hasInAppPurchases() {
        return hasInAppPurchases;
    }

    @Override
    public String getBase64EncodedPublicKey() {
        return base64EncodedPublickKey;
    }

    public void setBase64EncodedPublicKey(final String base64EncodedPublickKey) {
        this.base64EncodedPublickKey = base64EncodedPublickKey;
    }

}
