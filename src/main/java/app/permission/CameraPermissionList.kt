/*
 * Returns a one-element camera permission array; every call shares that instance.
 */
package app.permission

object CameraPermissionList {
    private val CAMERA_PERMISSIONS = arrayOf(android.Manifest.permission.CAMERA)

    fun getCameraPermissions(): Array<String> {
        return CAMERA_PERMISSIONS
    }
}
