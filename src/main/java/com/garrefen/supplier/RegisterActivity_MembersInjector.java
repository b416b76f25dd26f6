/*
 * Sets a RegisterActivity's dataController field to the given instance.
 */
package com.garrefen.supplier;


import app.api.DataController;

public final class RegisterActivity_MembersInjector {
    public static void injectActivity(RegisterActivity instance, DataController dataController) {
        instance.dataController = dataController;
    }
}
