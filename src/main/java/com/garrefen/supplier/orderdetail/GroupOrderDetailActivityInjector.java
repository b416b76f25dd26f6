/*
 * Callback that GroupOrderDetailHiltActivity.inject() calls to fill a GroupOrderDetailActivity's
 * fields.
 */
package com.garrefen.supplier.orderdetail;

public interface GroupOrderDetailActivityInjector {
  void injectActivity(GroupOrderDetailActivity activity);
}
