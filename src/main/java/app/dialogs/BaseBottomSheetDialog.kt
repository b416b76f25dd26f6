package app.dialogs

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.internal.managers.FragmentComponentManager

/**
 * Bottom sheet of the order dialogs (cancel reasons, delivery confirmation, proof of delivery,
 * vehicle): openPhotoPicker offers the camera or the gallery; once an image is picked, onSetup
 * runs, where the dialog names a file (photoUri), fills it through launchCrop and uploads it.
 */
abstract class BaseBottomSheetDialog : BottomSheetDialogFragment() {
    private val picker = PhotoPicker(this) { onSetup() }

    /** The file that the picked photo is written to; the dialog clears it after the upload. */
    protected var photoUri: Uri? = null

    /** The request code of the photo pick, handed back to launchCrop. */
    protected val requestCode: Int = REQUEST_CROP

    /** Layout of the picker view that the dialog asks for (PodDialog sets its own). */
    protected open val layoutResId: Int = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (FragmentComponentManager(this).generatedComponent() as? OrderDialogInjector)?.let { injectInto(it) }
    }

    /** Hands this dialog to the fragment component's injector (each dialog with injected members). */
    protected open fun injectInto(injector: OrderDialogInjector) {}

    fun openPhotoPicker(url: String?, takePhoto: Boolean, allowUpload: Boolean) {
        picker.show(url, takePhoto, allowUpload)
    }

    fun showImagePicker() {
        picker.show(null, true, true)
    }

    /** Called once a photo was picked. */
    protected open fun onSetup() {}

    /** Writes the photo picked under requestCode into target. */
    protected fun launchCrop(requestCode: Int, target: Uri?) {
        if (requestCode == REQUEST_CROP) picker.writeTo(target)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        picker.onActivityResult(requestCode, resultCode, data)
    }
}
