/*
 * Provider for the AutoAssignApi interface. Each get fetches a Retrofit from its provider and
 * hands it to the module's method; the static method throws if that method returns null.
 */
package app.di;

import app.location.AutoAssignApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AutoAssignApiFactory implements Provider {
  private final ApiServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AutoAssignApiFactory(ApiServiceModule module, Provider<Retrofit> retrofitProvider) {this.module = module;
    this.retrofitProvider = retrofitProvider;}

  @Override
  public AutoAssignApi get() {
    return provideAutoAssignApi(module, retrofitProvider.get());}

  public static AutoAssignApi provideAutoAssignApi(ApiServiceModule instance, Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideAutoAssignApi(retrofit));}}
