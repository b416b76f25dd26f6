package com.garrefen.supplier;

/**
 * Declares the one method a component uses to inject a SupplierMainActivity.
 */
public interface SupplierMainActivityInjector {
    void injectSupplierMainActivity(SupplierMainActivity object);
}
