/*
 * Stores the given DataController in AutoAcceptFilterActivity's dataController field as passed,
 * null included.
 */
package com.garrefen.supplier.autoaccept;

import api.DataController;

public final class AutoAcceptFilterMembersInjector {
	public static void injectDataController(AutoAcceptFilterActivity instance, DataController dataController) {
		instance.dataController = dataController;
	}
}
