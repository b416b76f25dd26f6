/*
 * Provider for the CacheManager. Each get asks the application provider for the Application and
 * hands it to the database module's cache-manager method; the static variant throws if that method
 * returns null.
 */
package app.di;

import android.app.Application;

import com.garrefen.library.cache.CacheManager;

import javax.inject.Provider;

public final class CacheManagerFactory implements Provider {
  private final DatabaseModule module;

  private final Provider<Application> applicationProvider;

  public CacheManagerFactory(DatabaseModule module,
      Provider<Application> applicationProvider) {this.module = module;
    this.applicationProvider = applicationProvider;}

  @Override
  public CacheManager get() {
    return provideCacheManager(module, applicationProvider.get());}

  public static CacheManager provideCacheManager(DatabaseModule instance,
      Application application) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideCacheManager(application));}}
