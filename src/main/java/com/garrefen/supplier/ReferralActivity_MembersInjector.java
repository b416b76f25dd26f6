/*
 * Sets a ReferralActivity's dataController field to the given API instance.
 */
package com.garrefen.supplier;


import app.api.GarrefenApi;

public final class ReferralActivity_MembersInjector {
    public static void injectActivity(ReferralActivity instance, GarrefenApi dataController) {
        instance.dataController = dataController;
    }
}
