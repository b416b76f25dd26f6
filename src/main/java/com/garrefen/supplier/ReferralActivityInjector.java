/*
 * Declares the one method a component uses to inject a ReferralActivity.
 */
package com.garrefen.supplier;

public interface ReferralActivityInjector {
    void injectReferralActivity(ReferralActivity object);
}
