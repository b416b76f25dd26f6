package com.garrefen.supplier;

import fi.a_2;

import api.DataController;

public final class SettingActivity_MembersInjector implements a_2<SettingActivity> {
    /**
     * Assigns the field directly. Passing null leaves the field null.
     */
    public static void injectActivity(SettingActivity instance, DataController dataController) {
        instance.dataController = dataController;
    }
}
