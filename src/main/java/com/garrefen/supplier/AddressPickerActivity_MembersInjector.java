package com.garrefen.supplier;

import fi.a_2;

import api.DataController;

public final class AddressPickerActivity_MembersInjector implements a_2<AddressPickerActivity> {
    /**
     * Assigns the field directly. Passing null leaves the field null.
     */
    public static void injectActivity(AddressPickerActivity instance, DataController dataController) {
        instance.dataController = dataController;
    }
}
