package com.garrefen.supplier.referral;

import api.SupplierApi;

public final class InviteFriendMembersInjector implements fi.a_2<InviteFriendActivity> {
  public static void injectFactory(InviteFriendActivity instance, SupplierApi factory) {
    // The given SupplierApi is stored without a check, so a null argument is stored as is.
    instance.dataController = factory;
  }
}
