package app.dialog2;

import fi.a_2;

import app.config2.FileUploader;

public final class ItemDescriptionDialogMembersInjector implements a_2<ItemDescriptionDialog> {
	/**
	 * Assigns the field directly; a null apiController is stored as is.
	 */
	public static  void injectApiController(ItemDescriptionDialog dialog,
			FileUploader apiController) {
		dialog.apiController = apiController;
	}
	
}
