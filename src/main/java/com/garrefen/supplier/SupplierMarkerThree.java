/*
 * Final class with no members, holding no data and doing nothing.
 */
package com.garrefen.supplier;

public final class SupplierMarkerThree {
}
