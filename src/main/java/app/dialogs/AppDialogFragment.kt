package app.dialogs

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.DialogFragment

/**
 * Dialog of the order screens (cancel reason with photo, rating): showPhotoPicker offers the
 * camera or the gallery; once an image is picked, preparePhotoUpload runs, where the dialog names
 * a file (photoUri), fills it through requestImage and uploads it.
 */
abstract class AppDialogFragment : DialogFragment() {
    private val picker = PhotoPicker(this) { preparePhotoUpload() }

    protected var photoUri: Uri? = null

    protected val requestCode: Int = REQUEST_CROP

    fun showPhotoPicker(url: String?, takePhoto: Boolean, allowUpload: Boolean) {
        picker.show(url, takePhoto, allowUpload)
    }

    /** Called once a photo was picked. */
    protected open fun preparePhotoUpload() {}

    /** Writes the photo picked under requestCode into target. */
    protected fun requestImage(requestCode: Int, target: Uri?) {
        if (requestCode == REQUEST_CROP) picker.writeTo(target)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        picker.onActivityResult(requestCode, resultCode, data)
    }
}
