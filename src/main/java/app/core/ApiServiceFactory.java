/*
 * Static provider of the driver-account API: it delegates to ApiModule.provideApiService and
 * throws if that returns null.
 */
package app.core;

import api.DriverApiService;
import retrofit2.Retrofit;

/**
 * Builds the driver-account API through the module.
 */
public final class ApiServiceFactory {
  private ApiServiceFactory() {
  }

  public static DriverApiService provideApiService(ApiModule instance, Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideApiService(retrofit));
  }
}
