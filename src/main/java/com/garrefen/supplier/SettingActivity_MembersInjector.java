package com.garrefen.supplier;


import api.DataController;

public final class SettingActivity_MembersInjector {
    /**
     * Assigns the field directly. Passing null leaves the field null.
     */
    public static void injectActivity(SettingActivity instance, DataController dataController) {
        instance.dataController = dataController;
    }
}
