/*
 * Writes the supplied GarrefenApi straight into an InsuranceActivity's dataController field, with
 * no checks.
 */
package com.garrefen.supplier2.more;

import app.api.GarrefenApi;

public final class InsuranceActivityMembersInjector {
  public static void injectDependency1(InsuranceActivity instance,
      GarrefenApi dataController) {
    instance.dataController = dataController;
  }
}
