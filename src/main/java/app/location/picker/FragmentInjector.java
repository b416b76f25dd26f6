/*
 * HiltFragmentBase.injectIfNeeded casts the generated component to this interface to inject the
 * dialog.
 */
package app.location.picker;

public interface FragmentInjector {
  void inject(LocationPickerDialog locationPickerDialog);
}
