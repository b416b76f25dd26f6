/*
 * Static setters for DriverPaymentActivity: injectUser puts a GarrefenApi into its dataController
 * field, and injectSettings puts an OrderRepository into orderRepository; both fields must be
 * reachable from this package.
 */
package com.garrefen.supplier.cod;

import app.api.GarrefenApi;
import app.location.OrderRepository;

public final class DriverPaymentMembersInjector {
  public static void injectUser(DriverPaymentActivity instance, GarrefenApi dataController) {
    instance.dataController = dataController;
  }

  public static void injectSettings(DriverPaymentActivity instance,
      OrderRepository orderRepository) {
    instance.orderRepository = orderRepository;
  }
}
