package app.core;

import api.DataController;
import app.api.SupplierServiceImpl;

/**
 * Hands out the data controller through the module.
 */
public final class AuthManagerFactory {
  private AuthManagerFactory() {
  }

  public static DataController provideAuthManager(CoreModule instance, SupplierServiceImpl service) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideDataController(service));
  }
}
