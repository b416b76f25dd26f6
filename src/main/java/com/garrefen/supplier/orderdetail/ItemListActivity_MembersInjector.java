package com.garrefen.supplier.orderdetail;

import app.api.ApiService;



public final class ItemListActivity_MembersInjector {
  /**
   * Writes the field directly, so ItemListActivity.store must stay non-private and
   * package-visible.
   */
  public static void injectStore(ItemListActivity instance, ApiService store) {
    instance.store = store;
  }
}
