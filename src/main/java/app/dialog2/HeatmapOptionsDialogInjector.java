package app.dialog2;

/**
 * HiltHeatmapOptionsDialog casts its component to this to inject HeatmapOptionsDialog.
 */
public abstract interface HeatmapOptionsDialogInjector {
	public abstract void inject(HeatmapOptionsDialog dialog);
	   
}
