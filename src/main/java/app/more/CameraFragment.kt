/*
 * Lets a fragment get one photo from the camera, a media picker or the gallery, crop it and
 * compress it, while keeping the resulting URIs across recreation. The entry points
 * showImageOptions and showImageSourceChooser first check the storage permission. If it is missing
 * they request it and return, and onRequestPermissionsResult later reopens the options dialog with
 * the arguments saved in pendingUrl, allowEdit and allowReshoot. A chosen option launches a camera
 * or picker, whose result arrives in onActivityResult and sets photoUri. startCrop sends an image
 * to the cropper, and a successful crop sets outputUri and calls the onCropSuccess hook.
 */
package app.more

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.core.content.ContextCompat
import app.camera.CaptureIntents
import app.dialog.AppSettings
import app.ui.ImageOptionsDialog
import app.util.BitmapUtils
import app.util.Logger2
import app.util.StoragePermission
import com.garrefen.camera.CameraActivity
import com.garrefen.library.LoadingFragment
import com.garrefen.supplier.PhotosActivity
import com.garrefen.supplier.R
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import dialog2.ImageSourceDialog
import dialog2.StoragePermissionDialog
import app.media.MediaPicker
import app.media.PickerConfig
import app.media.PickerIntents
import java.io.File

/**
 * Base fragment that takes photos from the camera or the gallery, crops and compresses them.
 */
internal open class CameraFragment : LoadingFragment() {

    /**
     * Source image from the last capture or pick, held as a file URI; it is saved in
     * onSaveInstanceState and restored in onViewStateRestored.
     */
    protected var photoUri: Uri? = null
    /**
     * Crop destination: first the cache file chosen in startCrop, then replaced by the URI the
     * cropper returns; it is saved and restored like photoUri.
     */
    protected var outputUri: Uri? = null

    /**
     * Set by requestPermissionFor and read through getCameraMode; it holds 3 until the first call.
     */
    private var cameraMode = 3

    /**
     * Bounds that compressImage passes to BitmapUtils.compressImageToFile.
     */
    private val maxHeight = 960
    private val maxWidth = 960

    private var imageCoords: Array<Float?>? = null

    /**
     * Arguments of the last showImageOptions call, kept so the dialog can be reopened with them
     * once the storage permission is granted.
     */
    private var pendingUrl: String? = null
    private var allowEdit: Boolean = false
    private var allowReshoot: Boolean = false

    private fun showImageSourceDialog(listener: ImageSourceDialog.Listener) {
        val dialog = ImageSourceDialog.newInstance(0)
        dialog.show(childFragmentManager, "ImageSource")
        dialog.setListener(listener)
    }

    /**
     * The arguments are saved before the permission check so a later grant can replay this call;
     * without the permission nothing is shown now. The dialog forwards the chosen option to
     * onImageOptionSelected.
     */
    open fun showImageOptions(url: String?, canDelete: Boolean, canReshoot: Boolean) {
        pendingUrl = url
        allowEdit = canDelete
        allowReshoot = canReshoot
        if (!checkStoragePermission()) return
        val dialog = ImageOptionsDialog.create(url, canDelete, canReshoot)
        dialog.listener = object : ImageOptionsDialog.OnOptionSelectedListener {
            override fun onOptionSelected(option: Int, url: String?) {
                this@CameraFragment.onImageOptionSelected(option, url)
            }
        }
        dialog.show(childFragmentManager, "ImageOptionsDialog")
    }

    protected open fun getPickMode(): Int {
        return 0
    }

    /**
     * Returns true when the storage permission is held. Otherwise it starts a request, whose
     * answer reaches onRequestPermissionsResult under READ_SD_CARD_PERMISSION_CODE, and returns
     * false.
     */
    open fun checkStoragePermission(): Boolean {
        if (ContextCompat.checkSelfPermission(
                requireActivity(), StoragePermission.getStoragePermission())
            != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(StoragePermission.getStoragePermission()),
                READ_SD_CARD_PERMISSION_CODE)
            return false
        }
        return true
    }

    /**
     * The mode is recorded before the check, so getCameraMode reports it even when this returns
     * false while the request is pending.
     */
    open fun requestPermissionFor(mode: Int): Boolean {
        cameraMode = mode
        if (ContextCompat.checkSelfPermission(
                requireActivity(), StoragePermission.getStoragePermission())
            != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(StoragePermission.getStoragePermission()),
                READ_SD_CARD_PERMISSION_CODE)
            return false
        }
        return true
    }

    /**
     * Does nothing when the fragment is detached. Each crop gets a new timestamped file in the
     * cache directory. The cropper is asked for a 640 by 640 centre-cropped JPEG at quality 85 and
     * reports back to this fragment's onActivityResult under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    open fun startCrop(imageUri: Uri?) {
        val activity = activity ?: return
        outputUri = Uri.fromFile(File(requireActivity().cacheDir, "cropped" + System.currentTimeMillis() + ".jpg"))
        CropImage.activity(imageUri)
            .setOutputUri(outputUri)
            .setOutputCompressQuality(85)
            .setRequestedSize(640, 640)
            .setScaleType(CropImageView.ScaleType.CENTER_CROP)
            .start(activity, this)
    }

    /**
     * The branches are tried in order: first a capture recognised by CaptureIntents, then an OK
     * media-picker result, then any crop result. A cancelled picker result matches no branch and
     * changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (CaptureIntents.isCaptureSuccessful(requestCode, resultCode, data)) {
            // remember where we stored the full sized image
            val filePath = CaptureIntents.getFilePath(data)
            imageCoords = CaptureIntents.getOrientation(data)
            if (filePath != null) {
                photoUri = Uri.fromFile(File(filePath))

                logPhotoStored()
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == MEDIA_PICKER_REQUEST_CODE && data != null) {
            // Only the first selected item is used; an empty or null selection leaves photoUri as
            // it was.
            val results = MediaPicker.getSelectedMedia(data)
            if (results != null) {
                val item = results.firstOrNull()
                if (item != null) {
                    photoUri = Uri.fromFile(File(item.path))
                    logPhotoStored()
                }
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = CropImage.getActivityResult(data)

            when (resultCode) {
                Activity.RESULT_OK -> {
                    // The returned URI replaces the cache path set in startCrop. onCropSuccess
                    // runs even when the result cannot be read and outputUri becomes null.
                    outputUri = result?.uri
                    onCropSuccess()
                }
                CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE -> {
                    result?.error
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == READ_SD_CARD_PERMISSION_CODE) {
            // An empty grantResults, as an interrupted request yields, counts as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showImageOptions(pendingUrl, allowEdit, allowReshoot)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Should we show an explanation?
                val show = shouldShowRequestPermissionRationale(StoragePermission.getStoragePermission())
                // Worked example: if the first denial gives rationale true, no dialog is shown and
                // the stored flag, still false, becomes true. If a later denial gives rationale
                // false, both conditions hold and StoragePermissionDialog appears. Once the flag
                // is stored as true, this code never resets it.
                val shouldShow = !show && AppSettings.getBooleanValue("request_sd_card_permission", false)
                if (shouldShow) {
                    val dialog = StoragePermissionDialog.newInstance()
                    dialog.show(childFragmentManager, "StoragePermissionDialogFragment")
                }
                if (!AppSettings.getBooleanValue("request_sd_card_permission", false)) {
                    AppSettings.putBooleanValue("request_sd_card_permission", show)
                }
            }
        }
    }

    /**
     * The URIs are stored as strings and parsed back in onViewStateRestored, so a camera or crop
     * result delivered after recreation still finds them.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)

        if (photoUri != null)
            savedInstanceState.putString(KEY_PHOTO_URI_STATE, photoUri!!.toString())

        if (outputUri != null) {
            savedInstanceState.putString(KEY_PHOTO_OUTPUT_URI_STATE, outputUri!!.toString())
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(KEY_PHOTO_URI_STATE)) {
                photoUri = Uri.parse(savedInstanceState.getString(KEY_PHOTO_URI_STATE))
            }
            if (savedInstanceState.containsKey(KEY_PHOTO_OUTPUT_URI_STATE)) {
                outputUri = Uri.parse(savedInstanceState.getString(KEY_PHOTO_OUTPUT_URI_STATE))
            }
        }
    }

    /**
     * Whether To use internal default camera or a third-party camera app
     * Default is true
     *
     * @return boolean
     */
    protected open fun useCustomCamera(): Boolean {
        return true
    }

    protected fun getCameraMode(): Int {
        return cameraMode
    }

    /**
     * Option 0 opens PhotosActivity for the URL with deleting and reshooting turned off. Options 1
     * and 2 both launch the camera, and 3 and 4 both launch the gallery; any other value does
     * nothing.
     */
    protected open fun onImageOptionSelected(option: Int, url: String?) {
        when (option) {
            0 -> {
                val intent = Intent(activity, PhotosActivity::class.java)
                intent.putExtra("can_delete", false)
                intent.putExtra("can_reshoot", false)
                intent.putExtra("url", url)
                startActivity(intent)
            }
            1 -> {
                launchCamera()
            }
            2 -> {
                launchCamera()
            }
            3 -> {
                launchGallery()
            }
            4 -> {
                launchGallery()
            }
        }
    }

    protected fun logMessage(message: String?) {
        Logger2.log(javaClass.name, message)
    }

    protected open fun onCropSuccess() {}

    protected open fun logPhotoStored() {
        logMessage("Your photo is stored under: " + photoUri)
    }

    open fun compressImage(sourceUri: Uri?, destUri: Uri?) {
        BitmapUtils.compressImageToFile(sourceUri, destUri, maxWidth, maxHeight)
    }

    // Camera and gallery launchers
    protected open fun launchCamera() {
        // With the default of true this opens CameraActivity with getPickMode. A subclass
        // returning false gets a single-item MediaPicker instead, whose result goes to the
        // media-picker branch of onActivityResult.
        if (useCustomCamera()) {
            CameraActivity.startFromFragment(this, getPickMode())
        } else {
            MediaPicker().single().start(this, MEDIA_PICKER_REQUEST_CODE)
        }
    }

    /**
     * Returns silently when detached. The picker has its camera entry turned off and uses the same
     * request code as the camera fallback, so both results land in one branch.
     */
    open fun launchGallery() {
        val ctx = context ?: return
        val intent = PickerIntents.createIntent(ctx, PickerConfig().apply {
            folderTitle = getString(R.string.photo_gallery)
            imageTitle = getString(R.string.photo_gallery)
            doneButtonText = getString(R.string.coreui_action_done)
            isShowCamera = false
        })
        startActivityForResult(intent, MEDIA_PICKER_REQUEST_CODE)
    }

    /**
     * Needs the storage permission; if it is missing, the request starts and the chooser is not
     * shown. Source 0 opens the gallery and source 1 the camera.
     */
    open fun showImageSourceChooser() {
        if (!checkStoragePermission()) return
        showImageSourceDialog(object : ImageSourceDialog.Listener {
            override fun onSourceSelected(option: Int) {
                when (option) {
                    0 -> {
                        launchGallery()
                    }
                    1 -> {
                        launchCamera()
                    }
                }
            }
        })
    }

    /**
     * The request codes tie results and permission answers to this fragment, and the two keys name
     * the saved URIs in the state bundle.
     */
    companion object {
        private const val KEY_PHOTO_URI_STATE = "de.ecotastic.android.camerautil." +
            "example.TakePhotoActivity.PHOTO_URI_STATE"
        private const val KEY_PHOTO_OUTPUT_URI_STATE = "de.ecotastic.android.camerautil." +
            "example.TakePhotoActivity.PHOTO_OUTPUT_URI_STATE"
        private const val READ_SD_CARD_PERMISSION_CODE = 234
        private const val MEDIA_PICKER_REQUEST_CODE = 1001
    }
}
