/*
 * Provider for the ApiService interface. Each get pulls a Retrofit from its provider and passes it
 * to the module's provide method, and the static method throws if the module returns null.
 */
package app.di;

import app.location.ApiService;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiServiceFactory implements Provider {
  private final ApiServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiServiceFactory(ApiServiceModule module, Provider<Retrofit> retrofitProvider) {this.module = module;
    this.retrofitProvider = retrofitProvider;}

  @Override
  public ApiService get() {
    // The Retrofit provider is asked again on every get; whether that yields one shared instance
    // depends on the provider passed in.
    return provideApiService(module, retrofitProvider.get());}

  public static ApiService provideApiService(ApiServiceModule instance, Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideApiService(retrofit));}}
