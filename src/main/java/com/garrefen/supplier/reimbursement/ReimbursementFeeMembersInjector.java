package com.garrefen.supplier.reimbursement;

import app.api.GarrefenApi;

public final class ReimbursementFeeMembersInjector {
  public static void injectFactory(ReimbursementFeeActivity instance, GarrefenApi factory) {
    // The given controller is stored without a check, so a null argument is stored as is.
    instance.dataController = factory;
  }
}
