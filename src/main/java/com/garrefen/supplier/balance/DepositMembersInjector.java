package com.garrefen.supplier.balance;

import fi.a_2;

public final class DepositMembersInjector implements a_2<DepositActivity> {
	/**
	 * Stores the argument directly, null included; a later call replaces it.
	 */
	public static void injectDataController(DepositActivity instance, g7.b dataController) {
		instance.dataController = dataController;
	}
}
