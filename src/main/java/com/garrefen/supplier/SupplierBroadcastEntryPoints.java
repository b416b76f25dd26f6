package com.garrefen.supplier;

/**
 * Declares no members; it only combines the interfaces it implements.
 */
public abstract class SupplierBroadcastEntryPoints implements ii.e_2, mi.d.b, pi.a_2 {}
