/*
 * Holds the single camera permission as an array for permission requests.
 */
package documents

import android.Manifest

val CAMERA_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)
