/*
 * Declares the one method a component uses to inject an AddressPickerActivity.
 */
package com.garrefen.supplier;

public interface AddressPickerActivityInjector {
    void injectAddressPickerActivity(AddressPickerActivity object);
}
