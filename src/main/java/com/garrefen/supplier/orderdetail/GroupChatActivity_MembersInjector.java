package com.garrefen.supplier.orderdetail;

import app.api.ApiService;

import fi.MembersInjector;

public final class GroupChatActivity_MembersInjector implements MembersInjector<GroupChatActivity> {
  /**
   * Writes the field directly, so GroupChatActivity.store must stay non-private and
   * package-visible.
   */
  public static void injectStore(GroupChatActivity instance, ApiService store) {
    instance.store = store;
  }
}
