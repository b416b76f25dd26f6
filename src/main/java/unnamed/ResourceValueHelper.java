/*
 * Static pass-through that fills tv with the value of resource id for the given screen density.
 */
package unnamed;

import android.content.res.Resources;
import android.util.TypedValue;

public class ResourceValueHelper {

    public static void getValueForDensity(Resources res, int id, int density, TypedValue tv, boolean matchDefaultDensity) {
        res.getValueForDensity(id, density, tv, matchDefaultDensity);
    }
}
