/*
 * Empty final class; it holds no state and defines no behavior.
 */
package com.garrefen.supplier;

public final class SupplierMarkerFour {
}
