/*
 * Contract the fragment component implements, so DriverPaymentBaseFragment.inject can pass a
 * CodPaymentDialog in for field injection.
 */
package com.garrefen.supplier.cod;

public interface DriverPaymentFragmentInjector {
  void injectDriverPaymentFragment(CodPaymentDialog codPaymentDialog);
}
