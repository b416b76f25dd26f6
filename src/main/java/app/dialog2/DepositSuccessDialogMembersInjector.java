package app.dialog2;

import fi.a_2;

import api.ApiClient;

public final class DepositSuccessDialogMembersInjector implements a_2<DepositSuccessDialog>{
	/**
	 * Overwrites any earlier value; a null dataController is stored as is.
	 */
	public static void injectDataController(DepositSuccessDialog dialog, 
			ApiClient dataController ) {
		dialog.dataController = dataController;
	}
	
	
}
