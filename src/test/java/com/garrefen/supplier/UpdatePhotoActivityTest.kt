/*
 * Walks the profile photo flow through a logged-in driver's UpdatePhotoActivity: the avatar opens
 * a dialog, its camera choice starts CameraActivity, and each later screen's answer is given with
 * receiveResult. A camera result with a file path leads on to the cropper, and the cropper's
 * result enables submitting once the upload is done. Both results point at small JPEG files
 * written by photo(). The check reads the ticket the test server stored for the driver's number
 * after submitting.
 */
package com.garrefen.supplier

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garrefen.camera.CameraActivity
import com.canhub.cropper.CropImage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.AppServer
import testsupport.AppServerTest
import java.io.File

/** The profile photo: taken, cropped, uploaded, then sent as the driver's photo update request. */
@RunWith(RobolectricTestRunner::class)
class UpdatePhotoActivityTest : AppServerTest() {
    /**
     * Depth-first search for a TextView whose text matches exactly; any() stops at the first
     * match, and it counts as clicked whatever performClick returns.
     */
    private fun clickText(view: View, text: String): Boolean = when {
        view is TextView && view.text.toString() == text -> view.performClick().let { true }
        view is ViewGroup -> (0 until view.childCount).any { clickText(view.getChildAt(it), text) }
        else -> false
    }

    /**
     * Writes a real 64×64 JPEG into the activity's cache, so the code reading the camera and
     * cropper results finds an image there.
     */
    private fun photo(activity: Activity, name: String) = File(activity.cacheDir, name).also { file ->
        file.outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    @Test
    fun theCroppedAvatarIsUploadedAndRequested() {
        // Picasso's provider is started by hand before the screen loads images.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        val driver = AppServer.login()
        // Camera and storage are granted up front, so choosing the camera goes straight on to the
        // camera screen.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.CAMERA,
            app.util.StoragePermission.getStoragePermission())
        val activity = Robolectric.buildActivity(UpdatePhotoActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.avatarView).performClick()
        // The choice dialog is found as the latest dialog and clicked by its localized label;
        // false means no such row.
        assertTrue(clickText(ShadowDialog.getLatestDialog().window!!.decorView, activity.getString(R.string.get_from_camera)))

        // The camera screen and the cropper's screen answer as they would (camera: a device; cropper: a library).
        val camera = shadowOf(activity).nextStartedActivityForResult
        // The camera screen was started for a result, which is answered below.
        assertEquals(CameraActivity::class.java.name, camera.intent.component?.className)
        // CameraActivity answers with the photo's path in file_path.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK,
            Intent().putExtra("file_path", photo(activity, "avatar.jpg").path))
        // The camera result leads on to the cropper, started for a result as well.
        val crop = shadowOf(activity).nextStartedActivityForResult
        val cropped = Uri.fromFile(photo(activity, "avatar-cropped.jpg"))
        // The cropper's result points at the cropped file, with no error and the full 64×64
        // rectangle.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT,
            CropImage.ActivityResult(cropped, cropped, null, FloatArray(8), Rect(0, 0, 64, 64), 0, Rect(0, 0, 64, 64), 1)))

        val submit = activity.findViewById<View>(R.id.submitButton)
        // Submit stays disabled until the cropped file's upload has finished.
        AppServer.waitUntil { submit.isEnabled }
        submit.performClick()
        AppServer.waitUntil { activity.isFinishing }
        val ticket = AppServer.server.store().tickets(driver.mobile).last()
        // The ticket description must carry "Avatar: " and the test server's base URL, so the
        // uploaded file's address is what gets requested.
        assertTrue(ticket["description"].asString.startsWith("Avatar: " + AppServer.server.baseUrl()))
    }
}
