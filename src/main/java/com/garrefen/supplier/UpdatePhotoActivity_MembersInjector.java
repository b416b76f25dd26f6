/*
 * Sets an UpdatePhotoActivity's dataController field to the given instance, with no null check.
 */
package com.garrefen.supplier;


import api.DataController;

public final class UpdatePhotoActivity_MembersInjector {
    public static void injectActivity(UpdatePhotoActivity instance, DataController dataController) {
        instance.dataController = dataController;
    }
}
