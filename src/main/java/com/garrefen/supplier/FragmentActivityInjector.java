/*
 * Declares the one method a component uses to inject a FragmentActivity.
 */
package com.garrefen.supplier;

public interface FragmentActivityInjector {
    void injectFragmentActivity(FragmentActivity object);
}
