package com.garrefen.supplier.orderdetail;

import app.api.GarrefenApi;



public final class ItemListActivity_MembersInjector {
  /**
   * Writes the field directly, so ItemListActivity.dataController must stay non-private and
   * package-visible.
   */
  public static void injectStore(ItemListActivity instance, GarrefenApi store) {
    instance.dataController = store;
  }
}
