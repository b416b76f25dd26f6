/*
 * Base class with an empty registerComponents, which subclasses override to add Glide components.
 */
package app.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

public abstract class GlideModuleBase {
    public GlideModuleBase() {
    }

    public void registerComponents(Context context, Glide glide, Registry registry) {
    }
}
