/*
 * Glide module base whose option hook does nothing and which reports manifest parsing as enabled.
 */
package app.glide;

import android.content.Context;

public abstract class AbstractGlideModule extends GlideModuleBase {
    public AbstractGlideModule() {
    }

    public void applyOptions(Context context, com.bumptech.glide.GlideBuilder b) {
    }

    public boolean isManifestParsingEnabled() {
        return true;
    }
}
