/*
 * Builds the in-app purchase settings: whether purchases are offered, and the public key given in
 * Base64 form. build() copies both values without further checks.
 */
package org.valrotor.baselib.builder.std;

import org.valrotor.baselib.description.IInAppPurchaseDescription;
import org.valrotor.baselib.description.std.InAppPurchaseDescription;

public class InAppPurchaseDescriptionBuilder {

    private boolean hasInAppPurchases = false;
    /**
     * Stays null unless withBase64EncodedPublicKey is called; that setter rejects null but accepts
     * any other string.
     */
    private String base64EncodedPublicKey = null;
    
    public InAppPurchaseDescriptionBuilder hasInAppPurchases(boolean hasInAppPurchases) {
        this.hasInAppPurchases = hasInAppPurchases;
        return this;
    }
    
    public InAppPurchaseDescriptionBuilder withBase64EncodedPublicKey(String base64EncodedPublicKey) {
        if (base64EncodedPublicKey == null) {
            throw new IllegalArgumentException("Key cannot be null");
        }
        this.base64EncodedPublicKey = base64EncodedPublicKey;
        return this;
    }

    public IInAppPurchaseDescription build() {
        final InAppPurchaseDescription appDescription = new InAppPurchaseDescription();
        
        // hasInAppPurchases(true) without a key still builds, and the description then carries a
        // null key.
        appDescription.setHasInAppPurchases(hasInAppPurchases);
        appDescription.setBase64EncodedPublicKey(base64EncodedPublicKey);
        
        return appDescription;
    }
    
}
