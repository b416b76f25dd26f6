/*
 * Provider for the configured Gson. It needs no other dependency, only the module, and the static
 * method throws if the module returns null.
 */
package app.di;

import com.google.gson.Gson;

import javax.inject.Provider;

public final class GsonFactory implements Provider {
    private final NetworkModule module;

    public GsonFactory(NetworkModule module) {this.module = module;}

    @Override
    public Gson get() {
        return provideGson(module);
    }

    public static Gson provideGson(NetworkModule instance) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideGson());
    }
}
