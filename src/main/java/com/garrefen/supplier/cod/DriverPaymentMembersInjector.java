package com.garrefen.supplier.cod;

import api.DataController;
import app.location.OrderRepository;

/**
 * These setters write the fields directly, so those fields must stay visible within this package.
 */
public final class DriverPaymentMembersInjector implements fi.a_2<DriverPaymentActivity> {
  public static void injectUser(DriverPaymentActivity instance, DataController dataController) {
    instance.dataController = dataController;
  }

  public static void injectSettings(DriverPaymentActivity instance,
      OrderRepository orderRepository) {
    instance.orderRepository = orderRepository;
  }
}
