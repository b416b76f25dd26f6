/*
 * Declares the one method a component uses to inject a SettingActivity.
 */
package com.garrefen.supplier;

public interface SettingActivityInjector {
    void injectSettingActivity(SettingActivity object);
}
