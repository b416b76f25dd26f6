package com.garrefen.supplier2.orderdetail;

/**
 * Whatever l0() returns must implement this, or the base class's cast fails.
 */
public interface OrderDetailActivityInjector {
  void injectOrderDetailActivity(OrderDetailActivity orderDetailActivity);
}
