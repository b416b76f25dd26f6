/*
 * Declares an empty final class that has no fields or methods.
 */
package com.garrefen.supplier.receiveorder;

public final class ReceiveOrderStubOne {}
