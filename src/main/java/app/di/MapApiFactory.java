/*
 * Provider for the MapApi interface. Each get fetches a Retrofit, passes it to the module's
 * method, and throws from the static method on a null result.
 */
package app.di;

import app.location.MapApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MapApiFactory implements Provider {
  private final ApiServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public MapApiFactory(ApiServiceModule module, Provider<Retrofit> retrofitProvider) {this.module = module;
    this.retrofitProvider = retrofitProvider;}

  @Override
  public MapApi get() {
    return provideMapApi(module, retrofitProvider.get());}

  public static MapApi provideMapApi(ApiServiceModule instance, Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideMapApi(retrofit));}}
