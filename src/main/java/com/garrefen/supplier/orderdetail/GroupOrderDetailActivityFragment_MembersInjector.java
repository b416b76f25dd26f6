package com.garrefen.supplier.orderdetail;

import app.api.ApiService;



public final class GroupOrderDetailActivityFragment_MembersInjector {
  /**
   * Writes the field directly; GroupOrderDetailActivityFragment.store must stay non-private and
   * package-visible.
   */
  public static void injectStore(GroupOrderDetailActivityFragment instance, ApiService store) {
    instance.store = store;
  }
}
