/*
 * Callback that GroupOrderDetailHiltFragment.inject() calls to fill a
 * GroupOrderDetailActivityFragment's fields.
 */
package com.garrefen.supplier.orderdetail;

public interface GroupOrderDetailActivityFragmentInjector {
  void injectFragment(GroupOrderDetailActivityFragment fragment);
}
