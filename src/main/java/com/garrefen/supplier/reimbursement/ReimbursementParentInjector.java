package com.garrefen.supplier.reimbursement;

/**
 * Injects the fields of {@link WaitingFeeFragment}.
 */
public interface ReimbursementParentInjector {
  /**
   * Called from this package's fragment injectFragment override, guarded by its own flag.
   */
  void injectFragment(WaitingFeeFragment waitingFeeFragment);
}
