/*
 * Stores the given data.DataController in TopUpActivity's dataController field, with no null
 * check.
 */
package com.garrefen.supplier.balance;


public final class TopUpMembersInjector {
	public static void injectDataController(TopUpActivity instance, data.DataController dataController) {
		instance.dataController = dataController;
	}
}
