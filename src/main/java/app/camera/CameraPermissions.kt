/*
 * Supplies the array of permissions that camera capture needs.
 */
package app.camera

import android.Manifest

object CameraPermissions {

    private val PERMISSIONS = arrayOf(Manifest.permission.CAMERA)

    @JvmStatic
    val permissions: Array<String>
        get() = PERMISSIONS
}
