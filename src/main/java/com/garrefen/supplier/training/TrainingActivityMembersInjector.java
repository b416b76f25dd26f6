/*
 * Hands a DataController to a TrainingActivity by writing it straight into the activity's
 * dataController field.
 */
package com.garrefen.supplier.training;

import app.api.DataController;

/**代码由 hilt生成*/
public final class TrainingActivityMembersInjector {
    public static void injectDataController(TrainingActivity instance, DataController dataController) {
        instance.dataController = dataController;
    }
}
