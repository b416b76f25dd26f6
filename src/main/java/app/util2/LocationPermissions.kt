/*
 * Checks location and notification grants and, when one is missing, can show a dialog that reports
 * the user's choice through the result callback. Each request function tries three steps in order.
 * If the permission is already granted, it calls result(true). Otherwise, if showDialog is set, it
 * shows the dialog with result. Otherwise it calls result(false). The returned Any is the activity
 * in the first two cases and the callback's value in the last.
 */
package app.util2

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.dialogs.BackgroundLocationDialog
import app.dialogs.LocationPermissionDialog
import app.dialogs.NotificationPermissionDialog

fun FragmentActivity.requestLocationAndNotifications(callback: (Boolean) -> Unit) {
    // Gọi requestBackgroundLocation trước
    requestBackgroundLocation(
        cancelable = true,
        showDialog = true
    ) { backgroundGranted ->
        if (backgroundGranted) {
            // Notifications are requested only after background location is granted, and a refusal
            // leaves callback uncalled.
            requestNotifications(
                cancelable = true,
                showDialog = true,
                result = { callback(it) }
            )
        }
    }
}

fun FragmentActivity.requestFineLocation(
    cancelable: Boolean, showDialog: Boolean, result: (Boolean) -> Any
): Any {
  // The receiver is non-null, so the safe calls only chain the fallbacks, and also returns the
  // activity, so the value of result is dropped here.
  return this?.takeIf { hasFineLocation() }?.also {
    result(true)
  }
      ?: this?.takeIf { showDialog }?.also { act ->
        LocationPermissionDialog.show(
            act.supportFragmentManager, cancelable, result
        )
      }
      ?: result(false)
}

fun FragmentActivity.hasAllLocationPermissions(): Boolean {
  // True only when app notifications are on and background location is held; fine location is not
  // checked separately.
  return this.areNotificationsEnabled() && hasBackgroundLocation()
}

fun Context.hasBackgroundLocation(): Boolean {
  // From Android 10, background location is a separate permission; below that, fine location is
  // checked instead.
  return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
    ContextCompat.checkSelfPermission(
        this, Manifest.permission.ACCESS_BACKGROUND_LOCATION
    ) == PackageManager.PERMISSION_GRANTED
  } else {
    ContextCompat.checkSelfPermission(
        this, Manifest.permission.ACCESS_FINE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED
  }
}

fun Context.hasFineLocation(): Boolean {
  return ContextCompat.checkSelfPermission(
      this, Manifest.permission.ACCESS_FINE_LOCATION
  ) == PackageManager.PERMISSION_GRANTED
}

fun Context.areNotificationsEnabled(): Boolean {
  return NotificationManagerCompat.from(this).areNotificationsEnabled()
}

fun FragmentActivity.requestBackgroundLocation(
    cancelable: Boolean, showDialog: Boolean, result: (Boolean) -> Unit
): Any {
  return this?.takeIf { hasBackgroundLocation() }?.also {
    result(true)
  }
      ?: this?.takeIf { showDialog }?.also { act ->
        BackgroundLocationDialog.show(
            act.supportFragmentManager, cancelable, result
        )
      }
      ?: result(false)
}

fun FragmentActivity.requestNotifications(
    cancelable: Boolean, showDialog: Boolean, result: (Boolean) -> Unit
): Any {
  // Checks the app-level notification setting, not a single channel. The dialog's Next time button
  // is disabled only for a request that is not cancelable.
  return this?.takeIf { areNotificationsEnabled() }?.also {
    result(true)
  }
      ?: this?.takeIf { showDialog }?.also { act ->
        NotificationPermissionDialog.show(
            act.supportFragmentManager, !cancelable, result
        )
      }
      ?: result(false)
}
