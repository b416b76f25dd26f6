/*
 * Writes the given DataController into DepositActivity's dataController field without checks.
 */
package com.garrefen.supplier.balance;


public final class DepositMembersInjector {
	public static void injectDataController(DepositActivity instance, api.DataController dataController) {
		instance.dataController = dataController;
	}
}
