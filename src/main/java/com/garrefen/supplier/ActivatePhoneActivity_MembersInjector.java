package com.garrefen.supplier;

import fi.a_2;

import api.DataController;

public final class ActivatePhoneActivity_MembersInjector implements a_2<ActivatePhoneActivity> {
    /**
     * Assigns the field directly. Passing null leaves the field null.
     */
    public static void injectActivity(ActivatePhoneActivity instance, DataController dataController) {
        instance.dataController = dataController;
    }
}
