package com.garrefen.supplier.orderdetail;

import data.DataController;


public final class GroupChatActivity_MembersInjector {
  /**
   * Writes the field directly, so GroupChatActivity.dataController must stay non-private and
   * package-visible.
   */
  public static void injectStore(GroupChatActivity instance, DataController store) {
    instance.dataController = store;
  }
}
