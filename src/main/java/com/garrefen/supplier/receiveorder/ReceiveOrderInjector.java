package com.garrefen.supplier.receiveorder;

/**
 * Injects the fields of {@link ReceiveOrderActivity}.
 */
public interface ReceiveOrderInjector {
  /**
   * Called from injectActivity, guarded by the injected flag.
   */
  void injectReceiveOrder(ReceiveOrderActivity receiveOrderActivity);
}
