/*
 * Wraps a packed color int in a new ColorDrawable on every call.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;

public class ColorDrawableHelper {
    public static ColorDrawable createColorDrawable(int color) {
        return new ColorDrawable(color);
    }
}
