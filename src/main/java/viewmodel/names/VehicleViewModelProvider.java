/*
 * Provider that returns the VehicleViewModel class name; getProvidedName applies Dagger's non-null
 * check for provided values.
 */
package viewmodel.names;

import javax.inject.Provider;

public final class VehicleViewModelProvider implements Provider {
  @Override
  public String get() {
    return getProvidedName();
  }

  public static String getProvidedName() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(VehicleViewModelClassName.getClassName());
  }
}
