/*
 * Exposes the camera permission through a property returning one shared array.
 */
package app.permission

object CameraPermissions {
    private val CAMERA_PERMISSIONS = arrayOf(android.Manifest.permission.CAMERA)

    val cameraPermissions: Array<out String>
        get() {
            return CAMERA_PERMISSIONS
        }
}
