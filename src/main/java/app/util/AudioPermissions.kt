/*
 * Checks and requests the microphone permission, and opens the app's system settings page.
 * checkRecordAudio returns true at once when the permission is granted. Otherwise it starts a
 * request with the private request code and returns false; the caller learns the outcome later by
 * testing the result code with isRecordAudioRequest.
 */
package app.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.garrefen.library.BaseApplication

object AudioPermissions {
    private const val RECORD_AUDIO_REQUEST_CODE = 219

    // -------- Query --------
    fun hasRecordAudioPermission(
        context: Context,
    ): Boolean =
        ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.RECORD_AUDIO,
        ) == PackageManager.PERMISSION_GRANTED

    /**
     * Matches only the internal code, so results of requestRecordAudio called with any other code
     * return false here.
     */
    fun isRecordAudioRequest(
        requestCode: Int,
    ): Boolean = requestCode == RECORD_AUDIO_REQUEST_CODE

    // -------- Settings --------
    fun openAppSettings(
        context: Context,
    ) {
        Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.parse("package:" + context.packageName),
        ).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            // Assigning replaces all flags; NEW_TASK lets a non-Activity context start the
            // settings screen.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }.let(context::startActivity)
    }

    fun requestPermissions(
        activity: Activity,
        permissions: Array<String>,
        requestCode: Int,
    ) {
        ActivityCompat.requestPermissions(
            activity,
            permissions,
            requestCode,
        )

        // resetFlag runs right after the request is issued, once for each permission name in the
        // array.
        permissions.forEach {
            BaseApplication.getInstance().resetFlag(it)
        }
    }

    fun requestRecordAudio(
        activity: Activity,
        requestCode: Int,
    ) = requestPermissions(
        activity,
        arrayOf(Manifest.permission.RECORD_AUDIO),
        requestCode,
    )

    fun checkRecordAudio(activity: Activity): Boolean =
        if (hasRecordAudioPermission(activity)) {
            true
        } else {
            requestRecordAudio(
                activity,
                RECORD_AUDIO_REQUEST_CODE,
            )

            false
        }
}
