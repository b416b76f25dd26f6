package com.garrefen.supplier.orderdetail;

import app.api.GarrefenApi;



public final class OrderDetailFragment_MembersInjector {
  /**
   * Writes the field directly, so OrderDetailFragment2.dataController must stay non-private and
   * package-visible.
   */
  public static void injectStore(OrderDetailFragment2 instance, GarrefenApi store) {
    instance.dataController = store;
  }
}
