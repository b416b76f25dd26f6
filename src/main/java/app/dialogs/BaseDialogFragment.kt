package app.dialogs

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.DialogFragment

/**
 * Dialog of the issue report: confirmWithPhotos offers the camera or the gallery; once an image is
 * picked, launchPhotoPicker runs, where the dialog names a file (pendingUri), fills it through
 * startCropActivity(REQUEST_CROP, ...) and uploads it.
 */
abstract class BaseDialogFragment : DialogFragment() {
    private val picker = PhotoPicker(this) { launchPhotoPicker() }

    protected var pendingUri: Uri? = null

    fun confirmWithPhotos(url: String?, takePhoto: Boolean, allowUpload: Boolean) {
        picker.show(url, takePhoto, allowUpload)
    }

    /** Called once a photo was picked. */
    protected open fun launchPhotoPicker() {}

    /** Writes the photo picked under requestCode into target. */
    protected fun startCropActivity(requestCode: Int, target: Uri?) {
        if (requestCode == REQUEST_CROP) picker.writeTo(target)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        picker.onActivityResult(requestCode, resultCode, data)
    }
}
