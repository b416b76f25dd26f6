/*
 * Final class that declares nothing; it has no fields or methods.
 */
package com.garrefen.supplier;

public final class SupplierMarkerFive {
}
