/*
 * Chooses how to build an ImageWriter from the running API level. On 26 and above it goes through
 * the reflective ImageWriterApi26 path. On lower levels it throws a RuntimeException that names
 * the running level.
 */
package unnamed;

import android.media.ImageWriter;
import android.os.Build;
import android.view.Surface;

public final class ImageWriterCompat {

    @SuppressWarnings("unused")
    public static ImageWriter newInstance(@SuppressWarnings("SameParameterValue")
                                                       Surface surface, @SuppressWarnings("SameParameterValue")
                                                       int maxImages, @SuppressWarnings("SameParameterValue")
                                                       int format) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return ImageWriterApi26.newInstance(surface, maxImages, format);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return ImageWriterApi29.newInstance(surface, maxImages, format);
        } else {
            // On API 24, for example, the message ends "on API 24. Version 26 or higher required."
            throw new RuntimeException("Unable to call newInstance(Surface, int, int) on API "
                    + Build.VERSION.SDK_INT
                    + ". Version 26 or higher required.");
        }
    }
}
