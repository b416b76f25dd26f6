/*
 * Sets a DepositSuccessDialog's dataController field to the GarrefenApi instance it is given.
 */
package app.dialog2;


import app.api.GarrefenApi;

public final class DepositSuccessDialogMembersInjector{
	public static void injectDataController(DepositSuccessDialog dialog, 
			GarrefenApi dataController ) {
		dialog.dataController = dataController;
	}
	
	
}
