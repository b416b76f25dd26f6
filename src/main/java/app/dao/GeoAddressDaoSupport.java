/*
 * Holds a single static method, getRequiredConverters, that always returns an immutable empty
 * list.
 */
package app.dao;

import dao.GeoAddressDaoProvider;
import java.util.Collections;
import java.util.List;

public final class GeoAddressDaoSupport implements GeoAddressDaoProvider {

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
