package com.garrefen.camera

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.garrefen.supplier.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileOutputStream

@RunWith(RobolectricTestRunner::class)
class CropFlowTest {

    private fun photo(width: Int, height: Int): File {
        val dir = ApplicationProvider.getApplicationContext<android.content.Context>().cacheDir
        val file = File(dir, "id_front_${width}x$height.png")
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.BLUE)
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    @Test
    fun finishCropsThePhotoIntoTheOutputFileAndReturnsIt() {
        val source = photo(1440, 960)
        val output = File(source.parentFile, "cropped.jpg")
        // Loading a file needs the GPU's texture limit (EGL), which the JVM lacks, and the loader's
        // failure would surface in a later test: the screen is given a Uri with no file behind it,
        // which the loader reports as unreadable, and the photo is handed to the crop view as a
        // bitmap, as the loader would.
        val intent = Intent(ApplicationProvider.getApplicationContext(), CropImageActivity::class.java)
            .setData(Uri.fromFile(File(source.parentFile, "not-taken.png")))
            .putExtra("out_put", Uri.fromFile(output))
        val activity = Robolectric.buildActivity(CropImageActivity::class.java, intent).setup().get()

        val cropView = activity.findViewById<com.canhub.cropper.CropImageView>(R.id.cropImageView)!!
        cropView.setImageBitmap(BitmapFactory.decodeFile(source.path))
        val deadline = System.currentTimeMillis() + 10_000
        activity.findViewById<android.view.View>(R.id.finishBtn)!!.performClick()
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals(Uri.fromFile(output), result.resultIntent.data)
        val written = BitmapFactory.decodeFile(output.path)
        assertNotNull(written)
        // The crop is scaled so that its longer side is at most 720 px.
        assertEquals(720, maxOf(written.width, written.height))
    }
}
