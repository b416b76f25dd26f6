package com.garrefen.supplier;

import fi.a_2;

import api.DataController;

public final class ReferralActivity_MembersInjector implements a_2<ReferralActivity> {
    /**
     * Assigns the field directly. Passing null leaves the field null.
     */
    public static void injectActivity(ReferralActivity instance, DataController dataController) {
        instance.dataController = dataController;
    }
}
