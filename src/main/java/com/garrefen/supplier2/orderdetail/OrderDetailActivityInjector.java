package com.garrefen.supplier2.orderdetail;

/**
 * Whatever generatedComponent() returns must implement this, or the base class's cast fails.
 */
public interface OrderDetailActivityInjector {
  void injectOrderDetailActivity(OrderDetailActivity orderDetailActivity);
}
