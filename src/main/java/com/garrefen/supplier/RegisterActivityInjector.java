package com.garrefen.supplier;

/**
 * Declares the one method a component uses to inject a RegisterActivity.
 */
public interface RegisterActivityInjector {
    void injectRegisterActivity(RegisterActivity object);
}
