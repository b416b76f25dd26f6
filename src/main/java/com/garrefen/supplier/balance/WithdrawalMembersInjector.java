/*
 * Stores the given GarrefenApi in WithdrawalActivity's dataController field as passed, null
 * included.
 */
package com.garrefen.supplier.balance;


public final class WithdrawalMembersInjector {
	public static void injectDataController(WithdrawalActivity instance, app.api.GarrefenApi dataController) {
		instance.dataController = dataController;
	}
}
