package app.dialog2;

/**
 * HiltBottomSheetFragmentD casts its component to this to inject HeatmapOptionsDialog.
 */
public abstract interface HeatmapOptionsDialogInjector {
	public abstract void inject(HeatmapOptionsDialog dialog);
	   
}
