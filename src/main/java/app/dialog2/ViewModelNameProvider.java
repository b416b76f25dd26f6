package app.dialog2;

import javax.inject.Provider;

import qi.b;

/**
 * Computes the name again on every get call, with no caching.
 */
public final class ViewModelNameProvider implements Provider<String> {

  public static String getViewModelName() {
	  return b.d(ViewModelNames.viewModelClassName());
  }

  @Override
  public String get() {
	  return getViewModelName();
  }
}
