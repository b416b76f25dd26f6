/*
 * Contract the activity component implements, so DriverPaymentBaseActivity.inject can pass a
 * DriverPaymentActivity in for field injection.
 */
package com.garrefen.supplier.cod;

public interface DriverPaymentInjector {
  void injectDriverPaymentActivity(DriverPaymentActivity driverPaymentActivity);
}
