/*
 * Deprecated contract with two hooks: setting GlideBuilder options and registering components in
 * the Registry.
 */
package app.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

@Deprecated
public interface LegacyGlideModule {
    void applyOptions(Context context, com.bumptech.glide.GlideBuilder b);

    void registerComponents(Context context, Glide glide, Registry registry);
}
