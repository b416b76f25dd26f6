package com.garrefen.supplier.orderdetail;

import app.api.ApiService;



public final class GroupOrderDetailActivity_MembersInjector {
  /**
   * Writes the field directly; GroupOrderDetailActivity.store must stay non-private and
   * package-visible.
   */
  public static void injectStore(GroupOrderDetailActivity instance, ApiService store) {
    instance.store = store;
  }
}
