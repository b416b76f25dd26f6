/*
 * Sets an AddressPickerActivity's dataController field to the given instance, with no null check.
 */
package com.garrefen.supplier;


import data.DataController;

public final class AddressPickerActivity_MembersInjector {
    public static void injectActivity(AddressPickerActivity instance, DataController dataController) {
        instance.dataController = dataController;
    }
}
