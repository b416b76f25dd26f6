package app.dialogs

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import com.garrefen.supplier.R
import java.io.File
import java.io.FileOutputStream

/** Request code of the photo pick (camera or gallery) started by the order dialogs. */
const val REQUEST_CROP = 6709

/**
 * The photo step that the order dialogs share (BaseBottomSheetDialog, AppDialogFragment,
 * BaseDialogFragment): offers the camera and/or the gallery, keeps the picked image, and writes it
 * as a JPEG into the file that the dialog then uploads.
 */
internal class PhotoPicker(private val fragment: Fragment, private val onPicked: () -> Unit) {
    private var pickedUri: Uri? = null
    private var pickedBitmap: Bitmap? = null

    /**
     * takePhoto offers the camera, allowUpload the gallery; with neither, the camera is offered.
     * A current photo (url) adds nothing here: the dialogs show it themselves.
     */
    fun show(url: String?, takePhoto: Boolean, allowUpload: Boolean) {
        val context = fragment.context ?: return
        val options = ArrayList<Pair<String, () -> Unit>>()
        if (takePhoto || !allowUpload) {
            options.add(context.getString(R.string.photo_take) to {
                fragment.startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CROP)
            })
        }
        if (allowUpload) {
            options.add(context.getString(R.string.photo_choose) to {
                val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                fragment.startActivityForResult(intent, REQUEST_CROP)
            })
        }
        AlertDialog.Builder(context)
            .setItems(options.map { it.first }.toTypedArray()) { _, which -> options[which].second() }
            .show()
    }

    /** True when the result was the pick started by show(); the dialog's hook then runs. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode != REQUEST_CROP) return false
        if (resultCode == Activity.RESULT_OK && data != null) {
            pickedUri = data.data
            @Suppress("DEPRECATION")
            pickedBitmap = if (pickedUri == null) data.extras?.get("data") as? Bitmap else null
            if (pickedUri != null || pickedBitmap != null) onPicked()
        }
        return true
    }

    /** Writes the picked image into target (a file URI) as a JPEG, at quality 85. */
    fun writeTo(target: Uri?) {
        val path = target?.path ?: return
        val context = fragment.context ?: return
        FileOutputStream(File(path)).use { out ->
            val uri = pickedUri
            if (uri != null) {
                context.contentResolver.openInputStream(uri)?.use { it.copyTo(out) }
            } else {
                pickedBitmap?.compress(Bitmap.CompressFormat.JPEG, 85, out)
            }
        }
    }
}
