package app.core;

import app.api.GarrefenApi;
import app.api.SupplierServiceImpl;

/**
 * Hands out the data controller through the module.
 */
public final class AuthManagerFactory {
  private AuthManagerFactory() {
  }

  public static GarrefenApi provideAuthManager(CoreModule instance, SupplierServiceImpl service) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideDataController(service));
  }
}
