/*
 * Provider for the DriverApi interface. Each get fetches a Retrofit and passes it to the module's
 * method, and the static method throws if the result is null.
 */
package app.di;

import app.location.DriverApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DriverApiFactory implements Provider {
  private final ApiServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public DriverApiFactory(ApiServiceModule module, Provider<Retrofit> retrofitProvider) {this.module = module;
    this.retrofitProvider = retrofitProvider;}

  @Override
  public DriverApi get() {
    return provideDriverApi(module, retrofitProvider.get());}

  public static DriverApi provideDriverApi(ApiServiceModule instance, Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideDriverApi(retrofit));}}
