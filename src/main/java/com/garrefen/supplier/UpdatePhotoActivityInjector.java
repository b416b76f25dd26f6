/*
 * Declares the one method a component uses to inject an UpdatePhotoActivity.
 */
package com.garrefen.supplier;

public interface UpdatePhotoActivityInjector {
    void injectUpdatePhotoActivity(UpdatePhotoActivity object);
}
