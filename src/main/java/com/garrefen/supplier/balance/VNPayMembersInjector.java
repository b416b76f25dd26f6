/*
 * Assigns the given GarrefenApi to VNPayActivity's dataController field without checks.
 */
package com.garrefen.supplier.balance;


public final class VNPayMembersInjector {
	public static void injectDataController(VNPayActivity instance, app.api.GarrefenApi dataController) {
		instance.dataController = dataController;
	}
}
