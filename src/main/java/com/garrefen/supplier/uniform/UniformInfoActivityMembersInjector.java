/*
 * Stores the given GarrefenApi in UniformInfoActivity's dataController field by direct assignment,
 * with no null check.
 */
package com.garrefen.supplier.uniform;

import app.api.GarrefenApi;

/**代码由 hilt生成*/
public final class UniformInfoActivityMembersInjector {
    public static void injectDataController(UniformInfoActivity instance,
                                            GarrefenApi dataController) {
        instance.dataController = dataController;
    }
}
