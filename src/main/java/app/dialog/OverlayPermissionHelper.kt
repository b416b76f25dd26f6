/*
 * Checks whether the app may draw over other apps and opens its system settings page so the user
 * can grant that. On API 23 and later it asks Settings.canDrawOverlays, falling back to a
 * reflective AppOpsManager.checkOp call if that method is missing; below 23 it reports permission
 * as granted.
 */
package app.dialog

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.provider.Settings
import java.lang.reflect.Method

object OverlayPermissionHelper {

    private fun hasOverlayPermission(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Settings.canDrawOverlays(context)
            } catch (e: NoSuchMethodError) {
                hasOpPermission(context)
            }
        } else true
    }

    private fun hasOpPermission(context: Context): Boolean {
        return try {
            val manager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            val method: Method = AppOpsManager::class.java.getMethod(
                "checkOp",
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java
            )
            // 24 is the app op code for drawing over other apps
            val result = method.invoke(
                manager, 24, Binder.getCallingUid(),
                context.applicationContext.packageName
            ) as Int
            // Only MODE_ALLOWED counts; any other mode, or any exception caught below, gives
            // false.
            result == AppOpsManager.MODE_ALLOWED
        } catch (ignored: Exception) {
            false
        }
    }

    fun isOverlayPermitted(context: Context): Boolean {
        return hasOverlayPermission(context)
    }

    fun openAppSettings(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The package URI points the details screen at this app.
        intent.data = Uri.fromParts("package", context.packageName, null)
        context.startActivity(intent)
    }
}
