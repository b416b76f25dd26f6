package app.core;

import api.DriverApiService;
import app.data.SupplierApi;
import javax.inject.Singleton;
import retrofit2.Retrofit;

/**
 * The driver-account API and the supplier data API, created from the shared Retrofit.
 */
public class ApiModule {
  @Singleton
  public DriverApiService provideApiService(Retrofit retrofit) {
    return retrofit.create(DriverApiService.class);
  }

  @Singleton
  public SupplierApi provideDataApi(Retrofit retrofit) {
    return retrofit.create(SupplierApi.class);
  }
}
