package com.garrefen.supplier.receiveorder;

import api.DataController;

public final class ReceiveOrderMembersInjector {
  public static void injectFactory(ReceiveOrderActivity instance, DataController factory) {
    // The given DataController is stored without a check, so a null argument is stored as is.
    instance.dataController = factory;
  }
}
