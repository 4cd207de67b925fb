// Stand-in for the store's billing service: the products and purchases the store reports.
package org.valrotor.inappbilling;

/**
 * Nothing is ever owned here, so the inventory holds nothing.
 */
public class Inventory {
}
