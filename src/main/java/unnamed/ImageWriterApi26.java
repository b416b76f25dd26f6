/*
 * Creates an ImageWriter by calling ImageWriter.newInstance(Surface, int, int) through reflection.
 * The Method is resolved once in the static initializer, and a failed lookup only writes an info
 * log. newInstance invokes it as a static call and wraps access or invocation failures in a
 * RuntimeException.
 */
package unnamed;

import android.media.ImageWriter;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class ImageWriterApi26 {
    private static Method newInstanceMethod;

    static {
        try {
            newInstanceMethod = ImageWriter.class.getMethod(
                    "newInstance", Surface.class, int.class, int.class
            );
        } catch (NoSuchMethodException e) {
            Log.i("ImageWriterCompatApi26",
                    "Unable to initialize via reflection.", e);
        }
    }

    static ImageWriter newInstance(@SuppressWarnings("SameParameterValue")
                                    Surface surface, @SuppressWarnings("SameParameterValue")
                                    int maxImages, @SuppressWarnings("SameParameterValue")
                                    int format) {
        Throwable cause = null;
        // Below API 26 the call is skipped, and the RuntimeException is thrown with a null cause.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                // checkNotNull turns a null return into an exception instead of handing null back.
                return (ImageWriter) androidx.core.util.Preconditions.checkNotNull(newInstanceMethod.invoke(null,
                        surface, maxImages, format
                ));
            } catch (IllegalAccessException | InvocationTargetException e) {
                cause = e;
            }
        }
        throw new RuntimeException("Unable to invoke newInstance(Surface, int, int)" +
                " via reflection.", cause);
    }
}
