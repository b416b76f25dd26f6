/*
 * Provider for the OrderApi interface. Each get fetches a Retrofit from its provider, passes it to
 * the module's method, and the static method throws on a null result.
 */
package app.di;

import app.location.OrderApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class OrderApiFactory implements Provider {
  private final ApiServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public OrderApiFactory(ApiServiceModule module, Provider<Retrofit> retrofitProvider) {this.module = module;
    this.retrofitProvider = retrofitProvider;}

  @Override
  public OrderApi get() {
    return provideOrderApi(module, retrofitProvider.get());}

  public static OrderApi provideOrderApi(ApiServiceModule instance, Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideOrderApi(retrofit));}}
