/*
 * Assigns the given GarrefenApi to an InsurancePlanDetailActivity's dataController field, with no
 * null check.
 */
package com.garrefen.supplier2.more;

import app.api.GarrefenApi;

public final class InsurancePlanDetailActivityMembersInjector {
    public static void injectDependency1(InsurancePlanDetailActivity instance, GarrefenApi dataController) {
        instance.dataController = dataController;
    }
}
