package com.garrefen.supplier.balance;

import fi.a_2;

public final class VNPayMembersInjector implements a_2<VNPayActivity> {
	/**
	 * Direct field assignment with no null check; calling again overwrites the value.
	 */
	public static void injectDataController(VNPayActivity instance, g7.b dataController) {
		instance.dataController = dataController;
	}
}
