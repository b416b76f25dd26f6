/*
 * Assigns the given DataController to a TasksContainerFragment's dataController field as passed.
 */
package com.garrefen.supplier.task;

import api.DataController;

public final class TaskActivityMembersInjector {
  public static void injectMembers(TasksContainerFragment instance, DataController dataController) {
    instance.dataController = dataController;
  }
}
