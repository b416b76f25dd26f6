/*
 * Empty final class that declares no fields, constructors or methods.
 */
package com.garrefen.supplier;

public final class SupplierMarkerOne {
}
