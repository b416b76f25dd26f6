/*
 * Declares the one method a component uses to inject an ActivatePhoneActivity.
 */
package com.garrefen.supplier;

public interface ActivatePhoneActivityInjector {
    void injectActivatePhoneActivity(ActivatePhoneActivity object);
}
