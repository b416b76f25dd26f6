/*
 * Supplies the view model class name from ViewModelNames as a String, both statically and through
 * Provider.get, after a null check.
 */
package app.dialog2;

import javax.inject.Provider;


public final class ViewModelNameProvider implements Provider<String> {

  public static String getViewModelName() {
	  return dagger.internal.Preconditions.checkNotNullFromProvides(ViewModelNames.viewModelClassName());
  }

  @Override
  public String get() {
	  return getViewModelName();
  }
}
