package com.garrefen.supplier.reimbursement;

import api.DataController;

public final class ReimbursementFragmentMembersInjector {
  public static void injectFactory(ReimbursementSubmitDialog instance, DataController factory) {
    // The given controller is stored without a check, so a null argument is stored as is.
    instance.dataController = factory;
  }
}
