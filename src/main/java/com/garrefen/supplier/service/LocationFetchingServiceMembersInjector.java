/*
 * Writes the given DataController into a LocationFetchingService's dataController field, with no
 * null check.
 */
package com.garrefen.supplier.service;

import api.DataController;

public final class LocationFetchingServiceMembersInjector {
  public static void injectMembers(LocationFetchingService instance, DataController dataController) {
    instance.dataController = dataController;
  }
}
