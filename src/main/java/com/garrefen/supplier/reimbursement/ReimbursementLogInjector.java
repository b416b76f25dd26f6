package com.garrefen.supplier.reimbursement;

/**
 * Injects the fields of {@link ReimbursementLogActivity}.
 */
public interface ReimbursementLogInjector {
  /**
   * Called from injectActivity, guarded by the injected flag.
   */
  void injectReimbursementLog(ReimbursementLogActivity reimbursementLogActivity);
}
