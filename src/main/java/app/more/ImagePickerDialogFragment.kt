/*
 * A bottom sheet fragment that gets one image from the in-app camera or a media picker, or shows
 * an existing photo, then passes the result to hooks that subclasses can override.
 * showImageOptions stores its arguments and checks storage permission first, and shows
 * ImageOptionsDialog only when the permission is already held. If it is not,
 * onRequestPermissionsResult calls showImageOptions again with the stored arguments once the
 * permission is granted. The chosen option leads to launchCamera, openPhotoPicker or
 * PhotosActivity. onActivityResult fills photoUri from camera or gallery results, or cropOutputUri
 * from crop results, and calls the matching hook; both Uris are kept across recreation in the
 * saved state bundle.
 */
package app.more

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.camera.CaptureIntents
import app.dialog.AppSettings
import app.ui.ImageOptionsDialog
import app.util.AudioPermissions
import app.util.BitmapUtils
import app.util.Logger2
import app.util.StoragePermission
import app.util.ToastHelper
import com.garrefen.camera.CameraActivity
import com.garrefen.supplier.PhotosActivity
import com.garrefen.supplier.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import dialog2.StoragePermissionDialog
import app.media.MediaPicker
import app.media.PickerConfig
import app.media.PickerIntents
import java.io.File

open class ImagePickerDialogFragment : BottomSheetDialogFragment() {
    /**
     * dialogTitle, multipleAllowed and cropEnabled keep the last showImageOptions arguments, so
     * the permission callback can reopen the options dialog with the same values after a grant.
     */
    private var dialogTitle: String? = null
    private var multipleAllowed: Boolean = false
    private var cropEnabled: Boolean = false
    /**
     * Set from CaptureIntents.getOrientation on every successful capture, even when no file path
     * comes back with it.
     */
    private var aspectRatios: Array<Float?>? = null

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Only non-null Uris are written, so on restore a field that was null is simply absent
        // from the bundle.
        photoUri?.let {
            outState.putString(EXTRA_PHOTO_URI, it.toString())
        }
        cropOutputUri?.let {
            outState.putString(EXTRA_PHOTO_OUTPUT_URI, it.toString())
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        savedInstanceState?.apply {

            // Each key is checked with containsKey because onSaveInstanceState leaves out a Uri
            // that was null, and the field keeps its current value in that case.
            if (containsKey(EXTRA_PHOTO_URI)) {
                photoUri = Uri.parse(savedInstanceState.getString(EXTRA_PHOTO_URI))
            }
            if (containsKey(EXTRA_PHOTO_OUTPUT_URI)) {
                cropOutputUri = Uri.parse(savedInstanceState.getString(EXTRA_PHOTO_OUTPUT_URI))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener runs after the first layout, when the dialog's bottom sheet view exists,
        // and forces the sheet to open fully expanded.
        view.viewTreeObserver.addOnGlobalLayoutListener(ExpandBottomSheetListener(view, this))
    }

    /**
     * Returns true only when the permission is already granted. Otherwise it starts a request,
     * either through a rationale dialog when the system says one should be shown or directly on
     * the activity, and returns false so the caller does not go on.
     */
    private fun ensureStoragePermission(): Boolean {

        val diskPermission = StoragePermission.getStoragePermission()
        var hasPermission = true
        if (ContextCompat.checkSelfPermission(requireActivity(), diskPermission)
            != PackageManager.PERMISSION_GRANTED
        ) {
            // Permission is not granted
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    diskPermission
                )
            ) {
                showRationaleDialog("Permission Needed", "Rationale")
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(
                    requireActivity(),
                    arrayOf(diskPermission),
                    REQUEST_SDCARD
                )
            }
            hasPermission = false
        }
        return hasPermission
    }

    private fun showRationaleDialog(title: String, message: String) {
        val builder = android.app.AlertDialog.Builder(requireContext())
        builder.setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                AudioPermissions.requestPermissions(
                    requireActivity(),
                    arrayOf(StoragePermission.getStoragePermission()),
                    REQUEST_SDCARD
                )
            }
        builder.create().show()
    }

    /**
     * Removes itself first, so it acts on only one layout pass. It then finds the Material bottom
     * sheet container in the fragment's BottomSheetDialog and sets its behavior to STATE_EXPANDED.
     * The cast and the !! calls assume the fragment is showing as a BottomSheetDialog that
     * contains that container.
     */
    private class ExpandBottomSheetListener(
        private val view: View,
        private val imagePicker: ImagePickerDialogFragment
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            val dialog = imagePicker.dialog as BottomSheetDialog?
            val bottomSheet = dialog!!.findViewById<FrameLayout>(
                com.google.android.material.R.id.design_bottom_sheet
            )
            val behavior = BottomSheetBehavior.from(bottomSheet!!)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * photoUri holds the latest camera or gallery image. cropOutputUri first holds the file the
     * cropper should write to, and after a successful crop it holds the Uri that the cropper
     * returned.
     */
    protected var photoUri: Uri? = null
    protected var cropOutputUri: Uri? = null

    /**
     * Unlike ensureStoragePermission, this asks through the fragment's own requestPermissions, so
     * the answer arrives in this fragment's onRequestPermissionsResult under REQUEST_SDCARD. It
     * returns false while the request is pending.
     */
    open fun requestStoragePermission(): Boolean {
        val permission = StoragePermission.getStoragePermission()
        var hasPermission = true
        if (ContextCompat.checkSelfPermission(
                requireActivity(),
                permission
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissions(
                arrayOf(permission),
                REQUEST_SDCARD
            )
            hasPermission = false
        }
        return hasPermission
    }

    /**
     * Does nothing when the fragment is detached. The output file is named cropped<current
     * millis>.jpg in the cache directory. The cropper is started for this fragment, so its result
     * returns to onActivityResult, where CROP_IMAGE_REQUEST_CODE is matched.
     */
    open fun cropImage(uri: Uri) {
        val activity = activity ?: return
        cropOutputUri =
            Uri.fromFile(File(requireActivity().cacheDir, "cropped${System.currentTimeMillis()}.jpg"))

        CropImage.activity(uri)
            .setOutputUri(cropOutputUri)
            .setOutputCompressQuality(CROP_OUTPUT_QUALITY)
            .setRequestedSize(MAX_OUTPUT_WIDTH_HEIGHT, MAX_OUTPUT_WIDTH_HEIGHT)
            .setScaleType(CropImageView.ScaleType.CENTER_CROP)
            .start(activity, this)
    }

    /**
     * Writes a compressed copy of uri to outputUri, with both target dimensions set to 960.
     */
    open fun scaleImage(uri: Uri, outputUri: Uri) {
        BitmapUtils.compressImageToFile(uri, outputUri, targetHeight = targetHeight, targetWidth = targetWidth)
    }

    /**
     * Opens the in-app camera, or the media picker when the in-app camera is not allowed.
     */
    protected open fun launchCamera() {
        if (isCameraAllowed()) {
            CameraActivity.startFromFragment(this, cameraFacing)
        } else {
            // The fallback picks a single item with GALLERY_REQUEST_CODE, so its result is handled
            // by the gallery branch of onActivityResult.
            MediaPicker().single().start(this, GALLERY_REQUEST_CODE)
        }
    }

    /**
     * Hook called after photoUri has been set from a camera or gallery result. The default only
     * logs the Uri.
     */
    protected open fun onPhotoSaved() {
        logDebug("Your photo is stored under: $photoUri")
    }

    /**
     * Hook called after a successful crop, once cropOutputUri holds the Uri the cropper returned.
     */
    protected open fun onCropComplete() {}

    /**
     * Passed to CameraActivity.startFromFragment. The default is 0, and subclasses may override
     * it.
     */
    protected open val cameraFacing
        get() = 0

    protected open fun isCameraAllowed(): Boolean {
        return true
    }

    /**
     * Option codes from ImageOptionsDialog work as follows. Option 0 opens PhotosActivity for
     * existingUrl, with deleting and reshooting turned off. Options 1 and 2 both launch the
     * camera, and options 3 and 4 both open the picker. Any other value does nothing.
     */
    protected open fun onImageOptionSelected(option: Int, existingUrl: String?) {
        when (option) {
            0 -> {
                val intent = Intent(activity, PhotosActivity::class.java)
                intent.putExtra("can_delete", false)
                intent.putExtra("can_reshoot", false)
                intent.putExtra("url", existingUrl)
                startActivity(intent)
            }
            1, 2 -> launchCamera()
            3, 4 -> openPhotoPicker()
        }
    }

    open fun showImageOptions(
        dialogTitle: String?,
        multipleAllowed: Boolean,
        cropEnabled: Boolean
    ) {
        this.dialogTitle = dialogTitle
        this.multipleAllowed = multipleAllowed
        this.cropEnabled = cropEnabled

        // On API 33 and up the check goes through ensureStoragePermission, which may show a
        // rationale first. Older versions request the permission directly from the fragment. In
        // both cases, false means a request is under way and no dialog is shown now.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ensureStoragePermission()
        } else {
            requestStoragePermission()
        }

        if (permission) {
            val imageOptionsDialog = ImageOptionsDialog.create(
                dialogTitle,
                multipleAllowed,
                cropEnabled
            )
            // Forwarding through the fragment lets subclasses override onImageOptionSelected.
            imageOptionsDialog.listener = object : ImageOptionsDialog.OnOptionSelectedListener {
                override fun onOptionSelected(option: Int, url: String?) {
                    this@ImagePickerDialogFragment.onImageOptionSelected(option, url)
                }
            }
            // Shown with childFragmentManager, so the options dialog belongs to this fragment.
            imageOptionsDialog.show(childFragmentManager, "ImageOptionsDialog")
        }
    }

    protected fun logDebug(message: String) {
        Logger2.log(javaClass.name, message)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, imageReturnedIntent: Intent?) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent)

        // The branches are tried in order: first a capture result, then a RESULT_OK gallery result
        // with data, then any result for the crop request code. A successful capture that returns
        // no file path changes only aspectRatios.
        if (CaptureIntents.isCaptureSuccessful(requestCode, resultCode, imageReturnedIntent)) {
            val imagePath = CaptureIntents.getFilePath(imageReturnedIntent)
            aspectRatios = CaptureIntents.getOrientation(imageReturnedIntent)
            if (imagePath != null) {
                photoUri = Uri.fromFile(File(imagePath))
                onPhotoSaved()
            }
        } else if (
            resultCode == Activity.RESULT_OK &&
            requestCode == GALLERY_REQUEST_CODE &&
            imageReturnedIntent != null
        ) {
            // use the first picked item, if any
            val mediaItems = MediaPicker.getSelectedMedia(imageReturnedIntent)
            // Only the first selected item is used, even if more came back. An empty or null list
            // shows a generic error toast, but only if the fragment still has a context.
            val photoItem = mediaItems?.firstOrNull()
            if (photoItem != null) {
                photoUri = Uri.fromFile(File(photoItem.path))
                onPhotoSaved()
            } else {
                context?.let {
                    ToastHelper.showError(
                        it,
                        getString(R.string.something_went_wrong)
                    )
                }
            }
        } else if (requestCode == CROP_IMAGE_REQUEST_CODE) {
            // The crop result is read before the result code is checked. On RESULT_OK,
            // cropOutputUri is replaced by the returned Uri, which is null if no result could be
            // read from the intent.
            val result = CropImage.getActivityResult(imageReturnedIntent)
            if (resultCode == Activity.RESULT_OK) {

                cropOutputUri = result?.uri
                onCropComplete()

            } else if (resultCode == CROP_IMAGE_ERROR_CODE) {
                result?.error
            }
        }
    }

    /**
     * Does nothing when the fragment is detached. It asks for single selection with both titles
     * set to the same string, and the result returns under GALLERY_REQUEST_CODE.
     */
    open fun openPhotoPicker() {
        context?.let { ctx ->
            startActivityForResult(
                PickerIntents.createIntent(
                    ctx,
                    PickerConfig().apply {
                        folderTitle = getString(R.string.select_photos)
                        imageTitle = getString(R.string.select_photos)
                        mode = app.media.PickerMode.SINGLE
                    }
                ),
                GALLERY_REQUEST_CODE
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only REQUEST_SDCARD results are handled. An empty grantResults array, as from a
        // cancelled request, counts as a denial.
        if (requestCode == REQUEST_SDCARD) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission is granted. Continue the action or workflow
                // in your app.
                showImageOptions(dialogTitle, multipleAllowed, cropEnabled)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On a denial, the rationale answer and the stored request_sd_card_permission flag
                // decide what happens. The flag is written only while it is false, and it takes
                // the current rationale value. For example, a first denial with rationale true
                // sets the flag to true. A later denial with rationale false then shows
                // StoragePermissionDialog, and the flag stays true after that.
                val permission = StoragePermission.getStoragePermission()
                @Suppress("DEPRECATION")
                val rationale = shouldShowRequestPermissionRationale(permission)

                if (!rationale
                    && AppSettings.getBooleanValue("request_sd_card_permission", false)
                ) {
                    val newFragment = StoragePermissionDialog.newInstance()
                    newFragment.show(childFragmentManager, "StoragePermissionDialogFragment")
                }

                if (!AppSettings.getBooleanValue("request_sd_card_permission", false)) {
                    AppSettings.putBooleanValue("request_sd_card_permission", rationale)
                }
            }
        }
    }

    companion object {
        /**
         * Bundle keys under which onSaveInstanceState stores photoUri and cropOutputUri.
         */
        private const val EXTRA_PHOTO_URI =
            "de.ecotastic.android.camerautil.example.TakePhotoActivity.PHOTO_URI_STATE"
        private const val EXTRA_PHOTO_OUTPUT_URI =
            "de.ecotastic.android.camerautil.example.TakePhotoActivity.PHOTO_OUTPUT_URI_STATE"
        /**
         * REQUEST_SDCARD is used for every storage permission request here. GALLERY_REQUEST_CODE
         * serves both picker routes, and the crop pair is matched in onActivityResult.
         */
        private const val REQUEST_SDCARD = 234
        private const val GALLERY_REQUEST_CODE = 1001
        private const val CROP_IMAGE_REQUEST_CODE = 203
        private const val CROP_IMAGE_ERROR_CODE = 204

        // Cropping
        private const val CROP_OUTPUT_QUALITY = 85
        /**
         * Crop output uses compress quality 85 and a requested size of 640 by 640.
         */
        private const val MAX_OUTPUT_WIDTH_HEIGHT = 640
    }

    // Scale
    private val targetWidth = 960
    /**
     * Together with targetWidth, this gives the 960 by 960 target that scaleImage passes to
     * compressImageToFile.
     */
    private val targetHeight = 960
    private var maxSelectionCount = 3

}
