package com.garrefen.supplier2.more;

import api.ApiClient;

/**
 * Assigns the field directly, so dataController cannot be private. Null is stored unchecked.
 */
public final class InsuranceActivityMembersInjector implements fi.a_2<InsuranceActivity> {
  public static void injectDependency1(InsuranceActivity instance,
      ApiClient dataController) {
    instance.dataController = dataController;
  }
}
