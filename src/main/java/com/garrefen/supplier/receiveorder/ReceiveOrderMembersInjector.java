package com.garrefen.supplier.receiveorder;

import api.SupplierApi;

public final class ReceiveOrderMembersInjector implements fi.a_2<ReceiveOrderActivity> {
  public static void injectFactory(ReceiveOrderActivity instance, SupplierApi factory) {
    // The given SupplierApi is stored without a check, so a null argument is stored as is.
    instance.dataController = factory;
  }
}
