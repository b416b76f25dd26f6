/*
 * Provider that assembles the Retrofit. Each get asks its providers for the Gson, the app name and
 * the app version, in that order, and passes them to the module's provideRetrofit; the static
 * method throws if the result is null.
 */
package app.di;

import com.google.gson.Gson;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitFactory implements Provider {
    private final NetworkModule module;

    private final Provider<Gson> gsonProvider;

    /**
     * Must supply the app name: the module checks it to choose the socket setup and uses it, with
     * the version, to build the user agent.
     */
    private final Provider<String> app_nameProvider;

    private final Provider<String> app_versionProvider;

    public RetrofitFactory(NetworkModule module, Provider<Gson> gsonProvider,
                           Provider<String> app_nameProvider, Provider<String> app_versionProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
        this.app_nameProvider = app_nameProvider;
        this.app_versionProvider = app_versionProvider;
    }

    @Override
    public Retrofit get() {
        return provideRetrofit(module, gsonProvider.get(), app_nameProvider.get(), app_versionProvider.get());
    }

    public static Retrofit provideRetrofit(NetworkModule instance, Gson gson, String app_name,
                                           String app_version) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideRetrofit(gson, app_name, app_version));
    }
}
