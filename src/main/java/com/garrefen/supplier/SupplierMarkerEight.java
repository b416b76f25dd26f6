/*
 * Empty final class with no members, state or behavior.
 */
package com.garrefen.supplier;

public final class SupplierMarkerEight {
}
