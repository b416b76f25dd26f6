package com.garrefen.supplier.referral;

import app.api.GarrefenApi;

public final class InviteFriendMembersInjector {
  public static void injectFactory(InviteFriendActivity instance, GarrefenApi factory) {
    // The given data controller is stored without a check, so a null argument is stored as is.
    instance.dataController = factory;
  }
}
