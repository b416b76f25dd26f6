/*
 * Supplies an empty list of required converter classes through a static getRequiredConverters
 * method.
 */
package app.dao;

import dao.GeoAreaDaoProvider;
import java.util.Collections;
import java.util.List;

public final class GeoAreaDaoSupport implements GeoAreaDaoProvider {

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
