/*
 * Callback that ItemListHiltActivity.inject() calls to fill an ItemListActivity's fields.
 */
package com.garrefen.supplier.orderdetail;

public interface ItemListActivityInjector {
  void injectActivity(ItemListActivity activity);
}
