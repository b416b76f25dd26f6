/*
 * Creates an ImageWriter by calling the public ImageWriter.newInstance(Surface, int, int)
 * directly, passing all three arguments through unchanged.
 */
package unnamed;

import android.media.ImageWriter;
import android.view.Surface;

final class ImageWriterApi29 {

    static ImageWriter newInstance(@SuppressWarnings("SameParameterValue") Surface surface,
                                   @SuppressWarnings("SameParameterValue") int maxImages,
                                   @SuppressWarnings("SameParameterValue") int format) {
        return ImageWriter.newInstance(surface, maxImages, format);
    }
}
