/*
 * Final class with an empty body; it has no state or behavior.
 */
package com.garrefen.supplier;

public final class SupplierMarkerSeven {
}
