/*
 * Assigns the given DataController to a HiddenReasonActivity's dataController field as passed.
 */
package com.garrefen.supplier.task;

import api.DataController;

public final class HiddenReasonActivityMembersInjector {
  public static void injectMembers(HiddenReasonActivity instance, DataController dataController) {
    instance.dataController = dataController;
  }
}
