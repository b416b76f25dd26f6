/*
 * Writes the given DataController into a LocationListenerService's dataController field, with no
 * null check.
 */
package com.garrefen.supplier.service;

import api.DataController;

public final class LocationListenerServiceMembersInjector {
  public static void injectMembers(LocationListenerService instance, DataController dataController) {
    instance.dataController = dataController;
  }
}
