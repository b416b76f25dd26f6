package com.garrefen.supplier.autoaccept;

/**
 * Holds the fully qualified class name of the auto-accept view model.
 */
public final class AutoAcceptViewModelClassName {
	/**
	 * Returns the fully qualified name of the view model class.
	 */
	public static String getViewModelClassName() {
		// The key provider derives its key from this literal, so it must follow any rename.
		return "com.garrefen.supplier.autoaccept.AutoAcceptViewModel";
	}
}
