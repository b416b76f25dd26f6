package com.garrefen.supplier.reimbursement;

/**
 * Injects the fields of {@link ReimbursementFeeActivity}.
 */
public interface ReimbursementFeeInjector {
  /**
   * Called from injectActivity, guarded by the injected flag.
   */
  void injectReimbursementFee(ReimbursementFeeActivity reimbursementFeeActivity);
}
