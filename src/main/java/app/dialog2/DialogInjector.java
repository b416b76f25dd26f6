/*
 * Component contract HiltBottomSheetFragment casts to when injecting an ItemDescriptionDialog.
 */
package app.dialog2;

public abstract interface DialogInjector {
	public abstract void inject(ItemDescriptionDialog dialog);
}
