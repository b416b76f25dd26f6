package com.garrefen.supplier;

/**
 * Declares the one method a component uses to inject the App instance.
 */
public interface AppInjector {
    void injectApp(App object);
}
