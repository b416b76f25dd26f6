package com.garrefen.supplier.reimbursement;

/**
 * Injects the fields of {@link ReimbursementSubmitDialog}.
 */
public interface ReimbursementFragmentInjector {
  /**
   * Called from injectFragment, guarded by the injected flag.
   */
  void injectFragment(ReimbursementSubmitDialog reimbursementSubmitDialog);
}
