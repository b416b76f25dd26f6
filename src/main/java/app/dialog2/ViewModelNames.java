package app.dialog2;

public final class ViewModelNames  {
	public static String viewModelClassName() {
		// Fully qualified class name, passed through checkNotNullFromProvides by ViewModelNameProvider.
		return "com.garrefen.supplier.dialog.ItemDescriptionDialogViewModel";
	}
}
