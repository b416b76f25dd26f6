/*
 * Declares the one method a component uses to inject a SelectHistoryActivity.
 */
package com.garrefen.supplier;

public interface SelectHistoryActivityInjector {
    void injectSelectHistoryActivity(SelectHistoryActivity object);
}
