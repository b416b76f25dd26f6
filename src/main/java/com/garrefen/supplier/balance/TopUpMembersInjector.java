package com.garrefen.supplier.balance;

import fi.a_2;

public final class TopUpMembersInjector implements a_2<TopUpActivity> {
	/**
	 * Assigns the field without checks; a later call replaces the earlier value.
	 */
	public static void injectDataController(TopUpActivity instance, g7.b dataController) {
		instance.dataController = dataController;
	}
}
