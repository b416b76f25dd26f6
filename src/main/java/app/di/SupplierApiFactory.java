/*
 * Provider for the SupplierApi interface. Each get fetches a Retrofit from its provider and hands
 * it to the module's method, and the static method throws if that method returns null.
 */
package app.di;

import app.data.SupplierApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SupplierApiFactory implements Provider {
  private final ApiServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public SupplierApiFactory(ApiServiceModule module, Provider<Retrofit> retrofitProvider) {this.module = module;
    this.retrofitProvider = retrofitProvider;}

  @Override
  public SupplierApi get() {
    return provideSupplierApi(module, retrofitProvider.get());}

  public static SupplierApi provideSupplierApi(ApiServiceModule instance, Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSupplierApi(retrofit));}}
