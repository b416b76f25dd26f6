package com.garrefen.supplier.reimbursement;

import api.SupplierApi;

public final class ReimbursementFragmentMembersInjector implements fi.a_2<ReimbursementSubmitDialog> {
  public static void injectFactory(ReimbursementSubmitDialog instance, SupplierApi factory) {
    // The given SupplierApi is stored without a check, so a null argument is stored as is.
    instance.dataController = factory;
  }
}
