package app.dialog2;

import fi.a_2;

import api.ApiClient;

public final class PodPaymentDialogMembersInjector implements a_2<PodPaymentDialog>{
	/**
	 * Overwrites any earlier value; a null dataController is stored as is.
	 */
	public static void injectDataController(PodPaymentDialog dialog, ApiClient dataController) {
		dialog.dataController = dataController;
	}

}
