package com.garrefen.supplier.reimbursement;

import api.SupplierApi;

public final class ReimbursementFeeMembersInjector implements fi.a_2<ReimbursementFeeActivity> {
  public static void injectFactory(ReimbursementFeeActivity instance, SupplierApi factory) {
    // The given SupplierApi is stored without a check, so a null argument is stored as is.
    instance.dataController = factory;
  }
}
