package com.garrefen.supplier.balance;

import fi.a_2;

public final class WithdrawalMembersInjector implements a_2<WithdrawalActivity> {
	/**
	 * Direct field write; null is stored unchanged and a second call overwrites.
	 */
	public static void injectDataController(WithdrawalActivity instance, g7.b dataController) {
		instance.dataController = dataController;
	}
}
