/*
 * Callback that OrderDetailHiltFragment.inject() calls to fill an OrderDetailFragment2's fields.
 */
package com.garrefen.supplier.orderdetail;

public interface OrderDetailFragmentInjector {
  void injectFragment(OrderDetailFragment2 fragment);
}
