package app.dialog2;

/**
 * HiltPodPaymentDialog casts its component to this to inject PodPaymentDialog.
 */
public abstract interface PodPaymentDialogInjector {
	public abstract void inject(PodPaymentDialog dialog);  
}
