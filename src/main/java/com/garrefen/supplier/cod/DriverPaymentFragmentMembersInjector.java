/*
 * Static setters for CodPaymentDialog: injectUser puts a DataController into dataController, and
 * injectSettings puts an OrderRepository into orderRepository; both fields must be reachable from
 * this package.
 */
package com.garrefen.supplier.cod;

import api.DataController;
import app.location.OrderRepository;

public final class DriverPaymentFragmentMembersInjector {
  public static void injectUser(CodPaymentDialog instance, DataController dataController) {
    instance.dataController = dataController;
  }

  public static void injectSettings(CodPaymentDialog instance, OrderRepository orderRepository) {
    instance.orderRepository = orderRepository;
  }
}
