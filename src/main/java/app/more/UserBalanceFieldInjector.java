package app.more;

import app.api.GarrefenApi;

import com.garrefen.supplier.fragment.UserBalanceFragment;

import fi.a_2;

/**
 * Writes the given GarrefenApi into the fragment's dataController field.
 */
public final class UserBalanceFieldInjector implements a_2<UserBalanceFragment> {
    public static void injectImageLoader(UserBalanceFragment instance, GarrefenApi imageLoader) {
        instance.dataController = imageLoader;
    }
}
