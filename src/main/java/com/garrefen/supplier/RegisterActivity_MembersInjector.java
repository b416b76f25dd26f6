package com.garrefen.supplier;

import fi.a_2;

import api.DataController;

public final class RegisterActivity_MembersInjector implements a_2<RegisterActivity> {
    /**
     * Assigns the field directly. Passing null leaves the field null.
     */
    public static void injectActivity(RegisterActivity instance, DataController dataController) {
        instance.dataController = dataController;
    }
}
