package app.dialog2;

/**
 * HiltDepositSuccessDialog casts its component to this to bind DepositSuccessDialog.
 */
public abstract interface ListenerBinder {
	public abstract void bind(DepositSuccessDialog dialog);
}
