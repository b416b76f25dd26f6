/*
 * Requests the camera permission from an activity or a fragment, but only when it is not already
 * granted, always using request code 100, and opens this app's details page in system settings.
 */
package app.capture

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

@Suppress("unused")
class CameraPermissionHelper {

    /**
     * Sent with every request made here, so the result arrives in the caller's
     * onRequestPermissionsResult carrying this value.
     */
    val requestCode: Int = 100

    fun openAppSettings(activity: Activity) {
        val intent = Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            addCategory(Intent.CATEGORY_DEFAULT)
            data = Uri.parse("package:${activity.applicationContext!!.packageName}")

            // NEW_TASK is needed because the start goes through the application context rather
            // than an activity. NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings screen out
            // of the back stack and out of recents.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        }

        activity.applicationContext!!.startActivity(intent)
    }

    fun requestCameraFromActivity(context: Context, activity: FragmentActivity) {

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
            != PackageManager.PERMISSION_GRANTED
        ) {
            // When the permission is already granted, no request is made and no result callback
            // follows.
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), requestCode)
        }
    }

    fun requestCameraFromFragment(context: Context, fragment: Fragment) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
            != PackageManager.PERMISSION_GRANTED
        ) {
            fragment.requestPermissions(arrayOf(Manifest.permission.CAMERA), requestCode)
        }


    }
}
