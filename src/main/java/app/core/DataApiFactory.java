package app.core;

import app.data.SupplierApi;
import retrofit2.Retrofit;

/**
 * Builds the supplier data API through the module.
 */
public final class DataApiFactory {
  private DataApiFactory() {
  }

  public static SupplierApi provideDataApi(ApiModule instance, Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideDataApi(retrofit));
  }
}
