package com.garrefen.supplier.orderdetail;

import app.api.ApiService;



public final class OrderDetailFragment_MembersInjector {
  /**
   * Writes the field directly, so OrderDetailFragment2.store must stay non-private and
   * package-visible.
   */
  public static void injectStore(OrderDetailFragment2 instance, ApiService store) {
    instance.store = store;
  }
}
