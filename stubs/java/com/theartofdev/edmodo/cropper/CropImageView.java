// Stand-in for the theartofdev image cropper's CropImageView types that the app names (the library
// is not served on Maven Central). The cropping itself is done by the served cropper
// (com.canhub.cropper), see CropImage.
package com.theartofdev.edmodo.cropper;

import android.net.Uri;
import androidx.annotation.Nullable;

public final class CropImageView {
    private CropImageView() {
    }

    public enum ScaleType { FIT_CENTER, CENTER, CENTER_CROP, CENTER_INSIDE }

    /** The outcome of a crop: the cropped image's URI, or the error that stopped it. */
    public static class CropResult {
        @Nullable private final Uri uri;
        @Nullable private final Exception error;

        public CropResult(@Nullable Uri uri, @Nullable Exception error) {
            this.uri = uri;
            this.error = error;
        }

        @Nullable
        public Uri getUri() {
            return uri;
        }

        @Nullable
        public Exception getError() {
            return error;
        }

        public boolean isSuccessful() {
            return error == null;
        }
    }
}
