/*
 * Provider for the Geocoder. Each get takes the Application from its provider and passes it to the
 * network module's method; the static variant throws if the module returns null.
 */
package app.di;

import android.app.Application;
import android.location.Geocoder;

import javax.inject.Provider;

public final class GeocoderFactory implements Provider {
  private final NetworkModule module;

  private final Provider<Application> applicationProvider;

  public GeocoderFactory(NetworkModule module, Provider<Application> applicationProvider) {this.module = module;
    this.applicationProvider = applicationProvider;}

  @Override
  public Geocoder get() {
    return provideGeocoder(module, applicationProvider.get());}

  public static Geocoder provideGeocoder(NetworkModule instance, Application application) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideGeocoder(application));}}
