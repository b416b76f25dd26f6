/*
 * Assigns the given DataController to a TaskMapFragment's dataController field as passed.
 */
package com.garrefen.supplier.task;

import api.DataController;

public final class FragmentMembersInjector {
  public static void injectMembers(TaskMapFragment instance, DataController dataController) {
    instance.dataController = dataController;
  }
}
