package com.garrefen.supplier;

import fi.a_2;

import api.DataController;

public final class UpdatePhotoActivity_MembersInjector implements a_2<UpdatePhotoActivity> {
    /**
     * Assigns the field directly. Passing null leaves the field null.
     */
    public static void injectActivity(UpdatePhotoActivity instance, DataController dataController) {
        instance.dataController = dataController;
    }
}
