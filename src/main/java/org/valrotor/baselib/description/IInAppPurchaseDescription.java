package org.valrotor.baselib.description;

/**
 * Optional part of the app configuration; may be absent entirely.
 */
public interface IInAppPurchaseDescription {

    /**
     * Returns true if there are in app purchases available.
     */
    boolean hasInAppPurchases();

    /**
     * Get the Base64 encoded public key.
     */
    String getBase64EncodedPublicKey();
}
