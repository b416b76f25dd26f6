package documents

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.imagepicker2.ImagePickerLauncher
import app.media.MediaPicker
import app.ui.ImageOptionsDialog
import com.garrefen.camera.CameraActivity
import com.garrefen.library.LoadingFragment
import com.garrefen.library.utils.PreviewPhotoActivity
import com.theartofdev.edmodo.cropper.CropImage
import java.io.File

/**
 * Base of the document upload screens. A photo comes from the camera or the gallery into
 * [sourceUri] and goes on to [startCrop]; a crop made by [handleSelectedImage] comes back in
 * [resultUri] and goes on to [onImagePicked]. Subclasses decide what is cropped and uploaded.
 */
open class BaseUploadFragment : LoadingFragment() {

    /** The photo just taken or picked. */
    protected var sourceUri: Uri? = null

    /** The cropped photo. */
    protected var resultUri: Uri? = null

    /** Field injection of the Hilt subclasses; nothing to inject here. */
    protected open fun inject() {}

    /** The overlay layout that the camera shows over the preview; 0 shows none. */
    open fun getLayoutResId(): Int = 0

    /** Whether photos are taken with the app's own camera screen. */
    open fun supportsCamera(): Boolean = false

    open fun getCameraPermissions(): Array<String> = CAMERA_PERMISSIONS

    /**
     * Offers the photo actions: with a URL, viewing it, retaking and uploading another; without
     * one, taking and uploading. [reTake] and [reUpload] say whether the camera and the gallery
     * rows are offered.
     */
    fun showImageSourceDialog(url: String?, reTake: Boolean, reUpload: Boolean) {
        val dialog = ImageOptionsDialog.create(url, reTake, reUpload)
        dialog.listener = object : ImageOptionsDialog.OnOptionSelectedListener {
            override fun onOptionSelected(optionType: Int, imageUrl: String?) {
                when (optionType) {
                    0 -> showImagePreview(0, imageUrl)
                    1, 2 -> startWithInstruction(imageUrl, fromCamera = true, fromGallery = false)
                    3, 4 -> startWithInstruction(imageUrl, fromCamera = false, fromGallery = true)
                }
            }
        }
        dialog.show(childFragmentManager, "ImageOptionsDialog")
    }

    /** Opens the photo viewer on [url]; a null URL opens nothing. */
    fun showImagePreview(position: Int, url: String?) {
        url ?: return
        PreviewPhotoActivity.start(requireContext(), arrayListOf(url), position)
    }

    /**
     * Goes on to the chosen source. Subclasses may first show instructions and come back through
     * [launchCamera].
     */
    open fun startWithInstruction(instructionAnswered: String?, fromCamera: Boolean, fromGallery: Boolean) {
        if (fromCamera) {
            launchCamera()
        } else if (fromGallery) {
            markCropPending()
        }
    }

    open fun launchCamera() {
        CameraActivity.startFromFragment(this, getLayoutResId())
    }

    /** Opens the gallery; a picked photo is a candidate for cropping. */
    open fun markCropPending() {
        ImagePickerLauncher().startFromFragment(this, GALLERY_REQUEST_CODE)
    }

    /** Called with a new photo in [sourceUri]; by default it is cropped. */
    open fun startCrop() {
        handleSelectedImage(sourceUri)
    }

    /** Crops [uri] into a new file of the cache folder, which then arrives in [resultUri]. */
    fun handleSelectedImage(uri: Uri?) {
        val activity = activity ?: return
        resultUri = Uri.fromFile(File(activity.cacheDir, "cropped" + System.currentTimeMillis() + ".jpg"))
        CropImage.activity(uri)
            .setOutputUri(resultUri)
            .setOutputCompressQuality(85)
            .start(activity, this)
    }

    /** Called once a crop is in [resultUri]. */
    open fun onImagePicked() {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            CAMERA_REQUEST_CODE -> data?.getStringExtra("file_path")?.let {
                sourceUri = Uri.fromFile(File(it))
                startCrop()
            }
            GALLERY_REQUEST_CODE -> MediaPicker.getSelectedMedia(data).firstOrNull()?.let {
                sourceUri = Uri.fromFile(File(it.path))
                startCrop()
            }
            CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE -> CropImage.getActivityResult(data)?.uri?.let {
                resultUri = it
                onImagePicked()
            }
        }
    }

    companion object {
        /** CameraActivity's request code. */
        private const val CAMERA_REQUEST_CODE = 10
        /** ImagePickerLauncher's request code. */
        private const val GALLERY_REQUEST_CODE = 553
    }
}
