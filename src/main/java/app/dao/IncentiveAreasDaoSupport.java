/*
 * Exposes one static method, getRequiredConverters, which always returns the immutable empty list.
 */
package app.dao;

import dao.IncentiveAreasDaoProvider;
import java.util.Collections;
import java.util.List;

public final class IncentiveAreasDaoSupport implements IncentiveAreasDaoProvider {

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
