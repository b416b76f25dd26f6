/*
 * Final class with no members, so instances carry no data.
 */
package com.garrefen.supplier;

public final class SupplierMarkerNine {
}
