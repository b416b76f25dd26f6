/*
 * Gives each View a single ViewTargetRequestManager, kept in the view's tag under
 * R.id.coil_request_manager and registered as the view's attach-state listener. Later calls for
 * the same view find the tag and reuse that manager instead of building another.
 */
package app.imageloading

import android.graphics.Bitmap
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.view.View
import app.view.ViewTargetRequestManager
import coil.base.R
import okhttp3.Headers

object ViewRequestManagers {

    private val SUPPORTED_CONFIGS = if (SDK_INT >= Build.VERSION_CODES.O) {
        arrayOf(Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16)
    } else {
        arrayOf(Bitmap.Config.ARGB_8888)
    }

    private val DEFAULT_BITMAP_CONFIG = if (SDK_INT >= Build.VERSION_CODES.O) {
        Bitmap.Config.HARDWARE
    } else {
        Bitmap.Config.ARGB_8888
    }
    private val EMPTY_HEADERS = Headers.Builder().build()

    fun getRequestManager(view: View): ViewTargetRequestManager {
        // The tag is read once without a lock for speed, then read again inside
        // synchronized(view). Without the second read, two threads that both missed could each
        // create a manager and register two listeners on the view.
        var manager = view.getTag(R.id.coil_request_manager) as? ViewTargetRequestManager
        if (manager == null) {
            synchronized(view) {
                manager = view.getTag(R.id.coil_request_manager) as? ViewTargetRequestManager
                if (manager == null) {
                    manager = ViewTargetRequestManager(view)
                    view.addOnAttachStateChangeListener(manager)
                    view.setTag(R.id.coil_request_manager, manager)
                }
            }
        }
        return manager!!
    }
}
