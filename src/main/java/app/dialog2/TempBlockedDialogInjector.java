/*
 * Component contract HiltFragment casts to when injecting a TempBlockedDialog.
 */
package app.dialog2;

public  interface TempBlockedDialogInjector { 
	public abstract void inject(TempBlockedDialog dialog);
  }
