package app.dialog2;

/**
 * HiltBottomSheetFragmentB casts its component to this to inject PodPaymentDialog.
 */
public abstract interface PodPaymentDialogInjector {
	public abstract void inject(PodPaymentDialog dialog);  
}
