/*
 * Static helpers that resolve, for a context and a resource id, a color state list through
 * ContextCompat and a drawable through AppCompat's ResourceManagerInternal singleton.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

/**
 * Resource access utilities
 */

public final class ResourceUtils {

    public static android.content.res.ColorStateList getColorStateList(Context context, int resId) {
        return androidx.core.content.ContextCompat.getColorStateList(context, resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return androidx.appcompat.widget.ResourceManagerInternal.get().getDrawable(context, resId);
    }
}
