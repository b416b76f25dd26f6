package com.garrefen.supplier.autoaccept;



public final class AutoAcceptFilterMembersInjector implements a_2<AutoAcceptFilterActivity> {
	/**
	 * Writes the field directly; null is accepted and a second call replaces it.
	 */
	public static void injectDataController(AutoAcceptFilterActivity instance, g7.b dataController) {
		instance.dataController = dataController;
	}
}
