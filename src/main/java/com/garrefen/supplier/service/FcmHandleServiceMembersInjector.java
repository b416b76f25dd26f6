/*
 * Assigns the given DataController to an FcmHandleService's dataController field as passed,
 * unchecked.
 */
package com.garrefen.supplier.service;

import api.DataController;

public final class FcmHandleServiceMembersInjector {
  public static void injectMembers(FcmHandleService instance, DataController dataController) {
    instance.dataController = dataController;
  }
}
