package com.garrefen.supplier;


import api.DataController;

public final class ReferralActivity_MembersInjector {
    /**
     * Assigns the field directly. Passing null leaves the field null.
     */
    public static void injectActivity(ReferralActivity instance, DataController dataController) {
        instance.dataController = dataController;
    }
}
