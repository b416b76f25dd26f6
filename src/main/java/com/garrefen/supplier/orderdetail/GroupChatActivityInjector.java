/*
 * Callback that GroupChatHiltActivity.inject() calls to fill a GroupChatActivity's fields.
 */
package com.garrefen.supplier.orderdetail;

public interface GroupChatActivityInjector {
  void injectActivity(GroupChatActivity activity);
}
