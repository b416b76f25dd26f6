/*
 * Sets SupplierMainActivity's dataController and helpCenter fields through two separate static
 * methods, each of which can be called on its own.
 */
package com.garrefen.supplier;

import com.garrefen.supplier.help.FreshchatManager;


import api.DataController;

public final class SupplierMainActivity_MembersInjector {

    public static void injectDataController(SupplierMainActivity instance, DataController dataController) {
        instance.dataController = dataController;
    }

    public static void injectHelpDependency(SupplierMainActivity instance, FreshchatManager helpCenter) {
        instance.helpCenter = helpCenter;
    }

}
