package app.dialog2;

import fi.a_2;

import api.ApiClient;

public final class TempBlockedDialogMembersInjector implements a_2<TempBlockedDialog> {
	   /**
	    * Overwrites any earlier value; a null dataController is stored as is.
	    */
	   public static void injectDataController(TempBlockedDialog dialog,
			   ApiClient dataController) {
		   dialog.dataController = dataController ;
	   }

}
