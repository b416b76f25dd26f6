/*
 * Empty final class; nothing is declared inside it at all.
 */
package com.garrefen.supplier;

public final class SupplierMarkerSix {
}
