/*
 * Stores the given DataController in SearchAddressActivity's dataController field as passed, with
 * no null check.
 */
package com.garrefen.supplier.searchaddress;

import data.DataController;

public final class SearchAddressActivityMembersInjector {
  public static void injectMembers(SearchAddressActivity instance, DataController dataController) {
    instance.dataController = dataController;
  }
}
