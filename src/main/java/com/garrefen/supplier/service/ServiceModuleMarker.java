/*
 * Empty final class with no fields or methods of its own.
 */
package com.garrefen.supplier.service;

public final class ServiceModuleMarker {
}
