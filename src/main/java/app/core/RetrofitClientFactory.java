package app.core;

/**
 * The app name (@Named("app_name")) that the Retrofit client puts in its User-Agent.
 */
public final class RetrofitClientFactory {
  private RetrofitClientFactory() {
  }

  public static String provideRetrofitClient(CoreModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideAppName());
  }
}
