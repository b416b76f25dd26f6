package com.garrefen.supplier.orderdetail;

import app.api.GarrefenApi;



public final class GroupOrderDetailActivity_MembersInjector {
  /**
   * Writes the field directly; GroupOrderDetailActivity.dataController must stay non-private and
   * package-visible.
   */
  public static void injectStore(GroupOrderDetailActivity instance, GarrefenApi store) {
    instance.dataController = store;
  }
}
