package app.core;

/**
 * The app version (@Named("app_version")) that the Retrofit client puts in its User-Agent.
 */
public final class RetrofitOptionsFactory {
  private RetrofitOptionsFactory() {
  }

  public static String provideRetrofitOptions(CoreModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideAppVersion());
  }
}
