/*
 * Empty final class that defines no state and no methods.
 */
package com.garrefen.supplier;

public final class SupplierMarkerTwo {
}
