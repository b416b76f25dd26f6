/*
 * Chooses, once when the object is first used, which storage permission name to request:
 * READ_MEDIA_IMAGES on Android 13 and later, WRITE_EXTERNAL_STORAGE below.
 */
package app.util

import android.Manifest
import android.os.Build

object StoragePermission {

    private val STORAGE_PERMISSION: String

    init {
        STORAGE_PERMISSION = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        }
    }

    fun getStoragePermission(): String = STORAGE_PERMISSION
}
