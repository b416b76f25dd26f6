/*
 * Stores the given FileUploader in an ItemDescriptionDialog's apiController field, replacing any
 * earlier value.
 */
package app.dialog2;


import app.config2.FileUploader;

public final class ItemDescriptionDialogMembersInjector {
	public static  void injectApiController(ItemDescriptionDialog dialog,
			FileUploader apiController) {
		dialog.apiController = apiController;
	}
	
}
