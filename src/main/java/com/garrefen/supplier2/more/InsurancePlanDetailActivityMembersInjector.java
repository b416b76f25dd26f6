package com.garrefen.supplier2.more;

import api.ApiClient;

/**
 * Assigns the field directly, so dataController cannot be private. Null is stored unchecked.
 */
public final class InsurancePlanDetailActivityMembersInjector implements fi.a_2<InsurancePlanDetailActivity> {
    public static void injectDependency1(InsurancePlanDetailActivity instance, ApiClient dataController) {
        instance.dataController = dataController;
    }
}
