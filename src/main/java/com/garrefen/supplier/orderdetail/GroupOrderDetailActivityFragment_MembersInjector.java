package com.garrefen.supplier.orderdetail;

import app.api.GarrefenApi;



public final class GroupOrderDetailActivityFragment_MembersInjector {
  /**
   * Writes the field directly; GroupOrderDetailActivityFragment.dataController must stay non-private and
   * package-visible.
   */
  public static void injectStore(GroupOrderDetailActivityFragment instance, GarrefenApi store) {
    instance.dataController = store;
  }
}
