package app.more;

import app.api.GarrefenApi;

import com.garrefen.supplier.fragment.UserBalanceFragment;


/**
 * Writes the given GarrefenApi into the fragment's dataController field.
 */
public final class UserBalanceFieldInjector {
    public static void injectImageLoader(UserBalanceFragment instance, GarrefenApi imageLoader) {
        instance.dataController = imageLoader;
    }
}
