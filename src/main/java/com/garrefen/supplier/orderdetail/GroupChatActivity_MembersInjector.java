package com.garrefen.supplier.orderdetail;

import app.api.ApiService;


public final class GroupChatActivity_MembersInjector {
  /**
   * Writes the field directly, so GroupChatActivity.store must stay non-private and
   * package-visible.
   */
  public static void injectStore(GroupChatActivity instance, ApiService store) {
    instance.store = store;
  }
}
