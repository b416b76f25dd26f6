package com.garrefen.supplier.orderdetail;

import app.api.ApiService;

import fi.MembersInjector;

public final class ItemListActivity_MembersInjector implements MembersInjector<ItemListActivity> {
  /**
   * Writes the field directly, so ItemListActivity.store must stay non-private and
   * package-visible.
   */
  public static void injectStore(ItemListActivity instance, ApiService store) {
    instance.store = store;
  }
}
