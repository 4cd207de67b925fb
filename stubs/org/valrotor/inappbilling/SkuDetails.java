// Stand-in for the store's billing service: the store's details of a product.
package org.valrotor.inappbilling;

/**
 * The store lists no products here, so the details hold nothing.
 */
public class SkuDetails {
}
